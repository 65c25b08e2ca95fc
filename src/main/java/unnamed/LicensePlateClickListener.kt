package unnamed

import android.view.View
import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView

class LicensePlateClickListener(private val cameraView: LicensePlateCameraView) : View.OnClickListener {
    override fun onClick(view: View) {
        // The click is forwarded to the camera view's permission view model, and the clicked view
        // itself is ignored.
        cameraView.permissionViewModel.e()
    }
}
