package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Fusing keeps the same transform and upstream and changes only the context, capacity and overflow
 * policy.
 */
class ResourceSource<T, R>(
    @JvmField val suspendBlock: suspend FlowCollector<R>.(T) -> Unit,
    flow: DocumentsFlow<out T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : FlowOperator<T, R>(flow, context, capacity, onBufferOverflow) {
    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Flow3<R> = ResourceSource(suspendBlock, flow, context, capacity, onBufferOverflow)

    // Each new upstream value cancels the transform still running for the previous one.
    override suspend fun flowCollect(collector: FlowCollector<R>) {
        // Per-value jobs run as children of this scope, so collection ends only after the last
        // transform finishes.
        coroutineScope {
            flow.collect(TransformLatestCollector(
                ObjectRef<Job?>(), this, this@ResourceSource, collector
            ))
        }
    }
}
