package unnamed

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView
import io.gallero.sdk.ui.view.camera.FinderDocumentScannerCameraView
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView

/**
 * kind decides both how view is cast and which action a click runs; a mismatch between kind and
 * the view's actual type throws ClassCastException.
 */
class ScannerViewClickListener(
    val view: FrameLayout,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Toggles the shutter on the document camera view; it throws if its view model has not
            // been set yet.
            0 -> {
                DocumentScannerCameraView.q
                val cameraView = view as DocumentScannerCameraView
                val viewModel = cameraView.a
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                viewModel.toggleShutter()
            }
            // Passes the click to the finder camera view model as a cancel.
            1 -> {
                FinderDocumentScannerCameraView.s
                val cameraView = view as FinderDocumentScannerCameraView
                    val viewModel = cameraView.a
                        ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                    viewModel.onCancelClicked()
            }
            else -> {
                GenericDocumentFieldListView.f
                val fieldListView = view as GenericDocumentFieldListView
                    val sheetBehavior: BottomSheetBehavior<*> = fieldListView.c
                    // Toggle between expanded (3) and collapsed (4)
                    sheetBehavior.setState(if (sheetBehavior.getState() == 3) 4 else 3)
            }
        }
    }
}
