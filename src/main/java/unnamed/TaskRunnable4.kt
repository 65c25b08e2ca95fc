package unnamed

import com.appsflyer.internal.AFd1uSDK
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView

/**
 * kind decides how target is cast and used. A target of the wrong type for its kind throws
 * ClassCastException.
 */
class TaskRunnable4(val target: Any, val kind: Int) : Runnable {
    public override fun run() {
        when(kind) { 
            0 -> {
                (target as PostedAction).perform()

            }
            2 -> {
                val cameraView = target as GalleroCameraView
                if (cameraView.f == GalleroCameraView.a.PENDING_SHOOT) {
                    cameraView.r()
                } else {
                    // f is set to IDLE before q() runs.
                    cameraView.f = GalleroCameraView.a.IDLE
                    cameraView.q()
                }

            }
            3 -> {
                val loc = target as androidx.camera.core.q
                loc.e.cancel(true)

            }
            1 -> {
                val loc = target as GenericDocumentFieldListView
                loc.`getBinding$rtu_ui_genericdocument_release`().h.scrollToPosition(0)

            }
            else -> {
                // Any kind other than 0 to 3 expects an AFd1uSDK target.
                AFd1uSDK.b(target as AFd1uSDK)
            }
        }
    }
}
