package unnamed

import java.io.Serializable

class LazyValue3<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var _value: Any? = UninitializedValue
    private var initializer: (() -> T)? = initializer

    override val value: T
        get() {
            if (_value === UninitializedValue) {
                val result = initializer!!()
                _value = result
                // Dropping the initializer releases whatever it captured once the value is cached.
                initializer = null
            }
            // UninitializedValue marks the unset state, so a null result is cached too.
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
