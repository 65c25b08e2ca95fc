package unnamed

import androidx.compose.runtime.MutableState

internal class StateValueHolder<T : Any?>(public val state: MutableState<T>) : DynamicValue<T> {
    override fun read(it: ComposerScope): T = state.value

    /**
     * Equality uses the wrapped state, so two holders of the same state compare equal and are
     * treated as one value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StateValueHolder<*>) {
            return false
        }
        return state == other.state
    }

    override fun hashCode(): Int = state.hashCode()

    /**
     * The label reads DynamicValueHolder, not the class name.
     */
    override fun toString(): String = "DynamicValueHolder(state=$state)"
}
