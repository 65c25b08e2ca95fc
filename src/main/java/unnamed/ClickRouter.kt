package unnamed

import android.view.View
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView
import io.gallero.sdk.ui.view.camera.FinderDocumentScannerCameraView

class ClickRouter(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Reads the class's static value before calling into the view.
                val staticValue = DocumentScannerCameraView.q
                (target as DocumentScannerCameraView).b.requestPermission()
            }

            // Kind 1 simply forwards the click to the holder's action.
            1 -> (target as ClickActionHolder).action.invoke()
            else -> {
                // Any kind other than 0 or 1 is treated as the finder view's shutter toggle.
                val finderStaticValue = FinderDocumentScannerCameraView.s
                (target as FinderDocumentScannerCameraView).a.toggleShutter()
            }
        }
    }
}
