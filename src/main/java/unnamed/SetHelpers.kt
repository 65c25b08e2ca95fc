package unnamed

import java.util.Collections

open class SetHelpers() {

    constructor(ignored: Int) : this()

    companion object {

        @JvmStatic
        fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

        // Finishes the builder and falls back to the shared empty set when nothing was added.
        @JvmStatic
        fun nonEmptyOrDefault(builder: BuiltSet): BuiltSet {
            builder.backing.build()
            // An empty builder is swapped for the shared EMPTY instance, so callers can compare
            // against it.
            return if (builder.size > 0) builder else BuiltSet.EMPTY
        }
    }
}
