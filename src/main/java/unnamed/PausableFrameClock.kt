package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Frame clock that waits until its latch is open before handing frames to the delegate.
 */
class PausableFrameClock(val delegate: FrameClock) : FrameClock {

    private val frameAwaiters = CoroutineSingletons()

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        // The latch is read under the lock. When it is closed, the caller suspends until its
        // continuation is resumed.
        val isOpen = synchronized(frameAwaiters.lock) { frameAwaiters.isOpen }
        if (!isOpen) {
            suspendCancellableCoroutine<Unit> { awaiter ->
                synchronized(frameAwaiters.lock) { frameAwaiters.list.add(awaiter) }
                // Cancelled waiters are removed, so the list keeps only live continuations.
                awaiter.invokeOnCancellation {
                    synchronized(frameAwaiters.lock) { frameAwaiters.list.remove(awaiter) }
                }
            }
        }
        return delegate.withFrameNanos(onFrame)
    }
}
