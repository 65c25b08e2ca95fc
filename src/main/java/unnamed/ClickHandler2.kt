package unnamed

import android.view.View
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView

class ClickHandler2(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 expects a DocumentScannerCameraView target; every other kind expects a
        // ConfirmationDialogFragment, and a mismatch fails the cast.
        when (kind) {
            0 -> (target as DocumentScannerCameraView).viewModel.g()
            else -> {
                val binder = target as ConfirmationDialogFragment
                val activity = binder.activity
                // The hosting activity must implement the interface, otherwise the cast throws.
                val updaterListener = activity as LicensePlateConfirmationDialogInterface
                updaterListener.A()
                // Allowing state loss lets the dismiss go through even after the state has been
                // saved.
                binder.dismissAllowingStateLoss()
            }
        }
    }
}
