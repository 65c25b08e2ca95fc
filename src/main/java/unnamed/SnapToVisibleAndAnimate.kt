package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Blink control is shared through the state's job slot, so at most one animation should own the
 * cursor at a time.
 */
class SnapToVisibleAndAnimate(
    private val cursorAnimationState: CursorAnimationState,
) {

    /**
     * Immediately shows the cursor and runs a blinking animation.
     *
     * An existing animation job is cancelled and awaited before the new one starts.
     *
     * @return true if the new job was stored in the state, false if another job was stored first.
     */
    suspend fun snapToVisibleAndAnimate(scope: CoroutineScope): Boolean {
        // take the previous job out of the state so the new job can cancel it
        val prevJob = cursorAnimationState.job.getAndSet(null)
        val job = cursorAnimationState.job
        val currentJob = scope.launch {
            try {
                // Joining first lets the old job's finally set alpha 0 before this job sets 1, so
                // stale cleanup cannot hide the cursor.
                prevJob?.cancelAndJoin()
                cursorAnimationState.alpha.setAlpha(1.0f)
                // When not visible, alpha stays at 1 without blinking until cancelled.
                if (!cursorAnimationState.isVisible) {
                    awaitCancellation()
                }
                delay(500)
                // Each phase lasts 500 ms, giving a 1000 ms blink cycle; the loop ends only on
                // cancellation.
                while (true) {
                    cursorAnimationState.alpha.setAlpha(0.0f)
                    delay(500)
                    cursorAnimationState.alpha.setAlpha(1.0f)
                    delay(500)
                }
            } finally {
                // Also runs on cancellation, leaving alpha at 0.
                cursorAnimationState.alpha.setAlpha(0.0f)
            }
        }
        while (true) {
            // store the new job only while no other job is stored
            if (job.compareAndSet(null, currentJob)) {
                return true
            }
            // another call stored its job first
            if (job.get() != null) {
                return false
            }
        }
    }
}
