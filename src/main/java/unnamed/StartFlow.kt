package unnamed

import kotlin.coroutines.coroutineContext

class StartFlow<T>(private val upstream: Flow<T>, private val block: suspend FlowCollector<T>.() -> Unit) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Only the block's emissions go through the SafeCollector; releaseIntercepted runs even
        // when the block throws.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.block()
        } finally {
            safeCollector.releaseIntercepted()
        }
        // The upstream is collected only after the block has finished, so its values follow those
        // the block emitted.
        upstream.collect(collector)
    }
}
