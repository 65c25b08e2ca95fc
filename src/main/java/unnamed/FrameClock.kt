package unnamed

import java.util.ArrayList
import kotlin.coroutines.resumeWithException

class FrameClock(
    private val onNeedsFrame: () -> Unit
) : FrameClock2 {

    private val lock = Any()
    private var awaiters = ArrayList<FrameAwaiter<*>>()
    private var nextAwaiters = ArrayList<FrameAwaiter<*>>()
    private val awaitersFlag = AtomicCounter(0)
    private var failure: Throwable? = null

    fun dispatchFrame(fps: Long) {
        synchronized(lock) {
            // The lists are swapped so that awaiters added while resuming land in the other list
            // and wait for the next frame.
            val awaiters = awaiters
            this.awaiters = nextAwaiters
            nextAwaiters = awaiters
            awaitersFlag.set(0)
            var i = 0
            val count = awaiters.size
            while (i < count) {
                @Suppress("UNCHECKED_CAST")
                val waiter = awaiters[i] as FrameAwaiter<Any?>
                // runCatching turns an exception from one onFrame into that awaiter's failure, and
                // the remaining awaiters still run.
                waiter.continuation.resumeWith(runCatching { waiter.onFrame(fps) })
                i++
            }
            // The cleared list becomes the spare for the next swap.
            awaiters.clear()
        }
    }

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        val awaiter = suspendWithCancellation {
            val frameAwaiter = FrameAwaiter(onFrame, it)
            val needsStart = synchronized(lock) {
                val catastrophe = failure
                if (catastrophe != null) {
                    it.resumeWithException(catastrophe)
                    return@suspendWithCancellation
                } else {
                    // Only the first awaiter of a frame triggers onNeedsFrame. Later ones join the
                    // pending frame.
                    val needsStart = awaiters.isEmpty()
                    awaiters.add(frameAwaiter)
                    if (needsStart) { awaitersFlag.set(1) }
                    needsStart
                }
            }
            it.invokeOnCancellation {
                synchronized(lock) {
                    // A cancelled awaiter leaves the list, and the flag drops once none remain.
                    awaiters.remove(frameAwaiter)
                    if (awaiters.isEmpty()) {
                        awaitersFlag.set(0)
                    }
                }
            }
            // onNeedsFrame runs outside the lock.
            if (needsStart) {
                try {
                    onNeedsFrame()
                } catch (t: Throwable) {
                    synchronized(lock) {
                        // Only the first failure is kept. All current awaiters fail with it, and
                        // later calls fail at 317.
                        if (failure == null) {
                            failure = t
                            for (i in awaiters.indices) {
                                awaiters[i].continuation.resumeWithException(t)
                            }
                            awaiters.clear()
                            awaitersFlag.set(0)
                        }
                    }
                }
            }
        }
        return awaiter
    }

    class FrameAwaiter<R>(
        val onFrame: (Long) -> R,
        val continuation: ResumableContinuation<R>
    )
}
