package unnamed

import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public class ChoreographerFrameClock(
    public val choreographer: Choreographer,
    private val dispatcher: ChoreographerHandler?,
) : AndroidUiFrameClock {
    /**
     * This clock is the only element it folds over.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override suspend fun <R> awaitFrame(
        onFrame: (Long) -> R,
    ): R = suspendCancellableCoroutine { co ->
        val handler = dispatcher ?: co.context[ContinuationInterceptor] as? ChoreographerHandler
        val callback = FrameCallbackResumer(co, this, onFrame)
        when {
            // Batch with the handler's own frame callback when it drives the same choreographer
            handler != null && handler.choreographer == choreographer -> {
                synchronized(handler.lock) {
                    handler.callbacks += callback
                    // However many awaiters join under the lock, the handler posts its frame
                    // callback only once until that flag is cleared.
                    if (!handler.scheduled) {
                        handler.scheduled = true
                        handler.choreographer.postFrameCallback(handler.frameCallback)
                    }
                }

                // Cancelling only drops this awaiter from the batch. The handler's posted frame
                // callback stays scheduled.
                co.invokeOnCancellation {
                    synchronized(handler.lock) {
                        handler.callbacks -= callback
                    }
                }
            }
            else -> {
                choreographer.postFrameCallback(callback)
                co.invokeOnCancellation {
                    choreographer.removeFrameCallback(callback)
                }
            }
        }
    }

    private class FrameCallbackResumer<R>
    constructor(
        private val continuation: CancellableContinuation<R>,
        frameClock: ChoreographerFrameClock,
        private val onFrame: (Long) -> R,
    ) : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // An exception from onFrame resumes the awaiter with a failure instead of escaping
            // into the choreographer's callback.
            continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
        }
    }
}
