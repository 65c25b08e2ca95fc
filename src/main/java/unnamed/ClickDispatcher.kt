package unnamed

import android.view.KeyEvent
import android.view.View
import com.dalnezo.app.android.editor.password.EnterPasswordActivity
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView

/**
 * The target's runtime type must match the tag or the cast throws.
 */
class ClickDispatcher(
    val target: KeyEvent.Callback,
    val tag: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any tag other than 0 or 1 takes the else branch and expects a
        // HealthInsuranceCardCameraView.
        when (tag) {
            0 -> {
                val view = target as DocumentScannerCameraView
                // The control is disabled before the controller call runs.
                view.o.t.isEnabled = false
                val controller = view.o.i.viewController as DocumentScannerView.f
                controller.`this$0`.d.d.j()
            }
            1 -> {
                val flag = EnterPasswordActivity.initFlag
                val activity = target as EnterPasswordActivity
                activity.onActionClick()
            }
            else -> {
                val aspectRatio: AspectRatio = HealthInsuranceCardCameraView.k
                val view = target as HealthInsuranceCardCameraView
                view.b.onActivateCameraPermission()
            }
        }
    }
}
