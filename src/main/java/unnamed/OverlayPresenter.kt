package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class OverlayPresenter : SubscriptionAction {
    val gate = AccountUtils.createLock()
    val overlayState = ComposeUtils.createMutableState<OverlayData<Any>?>(null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> present(overlay: OverlayModel<T>): T {
        // Holding the gate until the overlay resolves lets only one overlay show at a time; later
        // callers wait their turn.
        gate.lock()
        try {
            try {
                return suspendCancellableCoroutine { continuation ->
                    overlayState.value = OverlayContinuation(
                        overlay as OverlayModel<Any>,
                        continuation as CancellableContinuation<Any>,
                    )
                }
            } finally {
                // Clearing the state in finally removes the overlay on resume and on cancellation
                // alike, before the gate is released.
                overlayState.value = null
            }
        } finally {
            gate.unlock(null)
        }
    }

    override fun currentOverlay(): OverlayData<Any>? {
        return overlayState.value
    }
}
