package unnamed

import kotlin.coroutines.CoroutineContext

class CallbackFlowBuilder<T>(
    val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<T>) {
        // awaitClose closes the channel, so the channel must already be closed when the block
        // returns. If it is still open, the block ended without awaitClose.
        super.collectTo(scope)
        if (!scope.isClosedForSend)
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                        "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                        "See callbackFlow API documentation for the details."
            )
    }

    /**
     * The copy keeps the same block, so the closed-channel check also applies after fusion.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)
}
