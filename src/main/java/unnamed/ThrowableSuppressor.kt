package unnamed

import java.lang.reflect.Method

@Suppress("UtilityClassWithPublicConstructor")
open class ThrowableSuppressor {
    object SuppressedMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Looks up addSuppressed by reflection. If no single-Throwable overload exists, the
            // field is null and addSuppressedSafely does nothing.
            addSuppressedMethod = methods.firstOrNull { method ->
                method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // The getSuppressed lookup runs but its result is not kept.
            methods.firstOrNull { method ->
                method.name == "getSuppressed"
            }
        }
    }

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // Any exception thrown by addSuppressed arrives wrapped in InvocationTargetException.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }
}
