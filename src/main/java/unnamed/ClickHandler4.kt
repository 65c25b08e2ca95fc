package unnamed

import android.view.View
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeListView
import io.gallero.sdk.ui.view.mrz.MRZCameraView

class ClickHandler4(
    private val target: Any?,
    private val kind: Int,
) : View.OnClickListener {

    @Override
    override fun onClick(v: View?) {
        // kind selects what target is: 0 for AddPagesDialog, 1 for BatchBarcodeListView, anything
        // else for MRZCameraView; a mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val dialog = target as AddPagesDialog
                val listener = dialog.listener
                if (listener != null) {
                    listener.onConfirm()
                }
                // The dialog is dismissed even when no listener is set.
                dialog.dismiss()
            }
            1 -> {
                // Moves the pending barcodes into the selection and clears them.
                val view = target as BatchBarcodeListView
                val viewModel = view.viewModel
                val pendingItems = viewModel.pendingItems
                for (item in pendingItems.value) {
                    // Skips items already present, so confirming twice adds no duplicate entries.
                    if (!containsEntry(item, viewModel.selectedMap)) {
                        viewModel.selectedMap = viewModel.selectedMap + item
                    }
                }
                // Clearing afterwards keeps the same pending items from being added again on the
                // next click.
                pendingItems.value = emptyList()
            }
            else -> {
                val target = target as MRZCameraView
                target.cameraViewModel.g()
            }
        }
    }
}
