package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SuspendAction(val delegate: Function3) : DocumentsFlow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Runs the block in its own scope, started undispatched in the collecting coroutine's context.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            val coroutine = ScopedCoroutine<Any?>(continuation, continuation.context)
            // The block starts at once in the collector's coroutine, with no dispatch before its
            // first suspension.
            CodecUtils.startUndispatched(coroutine, true, coroutine) { delegate.invoke(this, collector) }
        }
    }
}
