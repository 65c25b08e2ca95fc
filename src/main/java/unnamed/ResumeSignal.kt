package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends callers until the first release. Later releases are ignored.
 */
class ResumeSignal : ReleaseCallback {
    var released = false
    var waiter: CancellableContinuation<Unit>? = null

    override fun onRelease(source: ReleaseSource) {
        if (!released) {
            released = true
            waiter?.resume(Unit)
            waiter = null
        }
    }

    suspend fun await() {
        // Once released, await returns at once.
        if (released) return
        // The waiter pending before this call is resumed once this call is resumed
        val previous = waiter
        suspendCancellableCoroutine<Unit> { continuation ->
            waiter = continuation
            continuation.invokeOnCancellation {
                if (waiter === continuation) waiter = previous
            }
        }
        // Callers are resumed one after another, newest first.
        previous?.resume(Unit)
    }
}
