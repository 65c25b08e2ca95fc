package unnamed

import kotlin.coroutines.CoroutineContext

object ZeroFloatElement : FloatElement {
    /**
     * Folding passes only this element to operation, exactly once.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    override val value: Float
        get() = 0.0f
}
