package unnamed

import kotlin.coroutines.CoroutineContext

class ScaleContextElement : ScaleContext {
    private val scaleState = ScaleValue(1f)

    override val scale: Float
        get() = scaleState.value

    /**
     * Only this element is folded, so the context holds nothing else.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }
}
