package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import io.gallero.sdk.ui.view.edit.EditPolygonView
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.vin.VinScannerCameraView
import kotlinx.coroutines.launch

/**
 * kind chooses how target is cast; a target of the wrong type throws ClassCastException on click.
 */
class ViewClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val editPolygonView = target as EditPolygonView
                // Without changes the editor just closes; with changes, applyChanges runs in a
                // coroutine on the view model's scope.
                if (!editPolygonView.c.state().isChanged()) {
                    val viewModel = editPolygonView.editPolygonViewModel
                    viewModel.close()
                } else {
                    val viewModel = editPolygonView.editPolygonViewModel
                    viewModel.viewModelScope.launch {
                        viewModel.applyChanges()
                    }
                }
            }
            1 -> {
                val cameraView = target as GenericDocumentCameraView
                val viewModel = cameraView.cameraViewModel
                val cameraReady = viewModel.isCameraReady
                // Each click flips the ready flag.
                cameraReady.value = !cameraReady.value
            }
            2 -> {
                val fragment = target as SaveOptionsFragment
                val facade = fragment.soldebexDocumentFacade
                // The saving mode is set before the listener is told, so onOverwrite already sees
                // overwrite mode.
                facade.setDocumentSavingMode(DocumentSavingMode.OVERWRITE)
                fragment.listener?.onOverwrite()
                fragment.dismiss()
            }
            else -> {
                val scannerView = target as VinScannerCameraView
                val permissionViewModel = scannerView.permissionViewModel
                permissionViewModel.requestPermission()
            }
        }
    }
}
