package unnamed

import kotlin.coroutines.CoroutineContext

class ConnectionContextElement(@JvmField val connectionWrapper: ConnectionWrapper) : CoroutineContext.Element {

    override val key: CoroutineContext.Key<ConnectionContextElement>
        get() = Key

    /**
     * As a single element, fold applies operation exactly once, to this element.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)

    /**
     * The companion object is the key, so context[ConnectionContextElement] finds this element.
     */
    companion object Key : CoroutineContext.Key<ConnectionContextElement>
}
