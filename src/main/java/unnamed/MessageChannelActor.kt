package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/**
 * A generic message actor.
 *
 * Messages are buffered in an unlimited channel.
 */
class MessageChannelActor<T>(
    @JvmField val scope: CoroutineScope,
    onComplete: (Throwable?) -> Unit,
    onUndeliveredElement: (T, Throwable?) -> Unit,
    @JvmField val consumeMessage: suspend (T) -> Unit,
) {
    /**
     * Unlimited capacity means a send never suspends for space, so messages pile up here until
     * consumed or drained on completion.
     */
    @JvmField
    val channel = Channel<T>(Channel.UNLIMITED)

    @JvmField
    val counter = AtomicCounter()

    init {
        // When the owning job completes, close the channel and hand back what was never consumed.
        scope.coroutineContext[Job]?.invokeOnCompletion { ex ->
            onComplete(ex)
            // Closing before draining stops new sends, so the loop below ends once the buffer is
            // empty.
            channel.close(ex)
            // Every message still buffered is passed to onUndeliveredElement with the same cause
            // that completed the job.
            while (true) {
                channel.tryReceive().getOrNull()?.let { msg -> onUndeliveredElement(msg, ex) } ?: break
            }
        }
    }
}
