package unnamed

import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui.camera.ZoomFinderOverlayView

/**
 * Each case number fixes the type `target` is cast to, so a mismatched pair throws
 * ClassCastException.
 */
public class DispatchRunnable7(
    public val target: Any?,
    public val case: Int,
) : Runnable {
    override fun run() {
        when (case) {
            0 -> {
                val queue = target as PendingRefresh
                // When detached, clearing the flag lets a later request schedule a refresh again
                // instead of staying blocked.
                if (queue.isAttached) {
                    queue.callback.onRefresh()
                    val animate = queue.animate
                    queue.refreshTarget.refresh(animate, true)
                } else {
                    queue.isScheduled.set(false)
                }
            }
            1 -> {
                val view = target as GalleroCameraXView
                val camera = view.I
                // Zoom is applied only when both the camera and its control exist; otherwise the
                // call does nothing.
                if (camera != null) {
                    val control = camera.control()
                    if (control != null) {
                        (control as CameraControlImpl).setZoom(view.z)
                    }
                }
            }
            else -> {
                val view = target as ZoomFinderOverlayView
                view.m()
            }
        }
    }
}
