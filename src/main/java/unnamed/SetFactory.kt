package unnamed

/**
 * Factory for insertion-ordered sets.
 */
open class SetFactory : SetHelpers {
    companion object {

        @JvmStatic
        fun <T> linkedSetOf(vararg elements: T): kotlin.collections.LinkedHashSet<T> {
            // The initial capacity is derived from the element count before any element is added.
            val size = MapCapacity.capacityFor(elements.size)
            val map = LinkedHashSet<T>(size)
            elements.addAllTo(map)
            return map
        }
    }

    constructor() : super(0)

    /**
     * The argument is ignored, and both constructors pass 0 to the base.
     */
    constructor(ignored: Int) : super(0)
}
