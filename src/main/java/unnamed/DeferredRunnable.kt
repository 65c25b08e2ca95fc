package unnamed

import android.content.Context
import android.graphics.Color
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraXView

/**
 * kind selects the action; any value above 3 runs the camera-view branch.
 */
class DeferredRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> PendingTask.execute(target as PendingTask)
            1 -> (target as FinderOverlayView).m()
            2 -> {
                val analyzer = target as androidx.camera.core.g
                // Clearing x and taking any pending w happen under v's lock, so a pending w goes
                // to f only once.
                synchronized(analyzer.v) {
                    analyzer.x = null
                    val pending = analyzer.w
                    if (pending != null) {
                        analyzer.w = null
                        analyzer.f(pending)
                    }
                }
            }
            3 -> androidx.profileinstaller.c.b(
                target as Context,
                InstallCallback(),
                androidx.profileinstaller.c.a,
                false
            )
            else -> {
                val cameraView = target as GalleroCameraXView
                // Zero alpha hides r_2 unless its color is white, and invalidate redraws the view.
                if (cameraView.r_2.color != Color.WHITE) {
                    cameraView.r_2.alpha = 0
                    cameraView.invalidate()
                }
            }
        }
    }
}
