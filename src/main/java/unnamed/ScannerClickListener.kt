package unnamed

import android.view.View
import android.widget.FrameLayout
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView

class ScannerClickListener(
    val view: FrameLayout,
    val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Variant 0 requires a DocumentScannerCameraView; any other value requires a
        // GenericDocumentFieldListView. A mismatched view throws ClassCastException.
        when (variant) {
            0 -> {
                val cameraView = view as DocumentScannerCameraView
                cameraView.viewModel.finalizePagesAndClose()
            }
            else -> {
                // Clears the field list state and refreshes it.
                val fieldListView = view as GenericDocumentFieldListView
                val presenter = fieldListView.presenter
                // Without a presenter the click does nothing.
                if (presenter != null) {
                    val state = presenter.state
                    state.items.clear()
                    state.filteredItems.clear()
                    state.selectedItem = null
                    // Notified once, after every field is reset.
                    state.notifyChanged()
                }
            }
        }
    }
}
