package unnamed

import kotlin.collections.IndexedValue

class IndexedEmitter<T>(
    private val channel: VelocityChannel<IndexedValue<T>>,
    private val index: Int,
) : FlowCollector<T> {
    /**
     * Each value carries its flow's index so the receiver can tell which source emitted it.
     */
    override suspend fun emit(value: T) {
        channel.send(IndexedValue(index, value))
        AppGlobals.yieldCoroutine()
    }
}
