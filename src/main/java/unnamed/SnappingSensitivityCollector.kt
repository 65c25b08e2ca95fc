package unnamed

import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView

class SnappingSensitivityCollector(val view: DocumentScannerCameraView) {

    suspend operator fun invoke(value: Float?) {
        // A null sensitivity leaves the current setting as it is.
        value?.let { view.binding.i.viewController.setSnappingSensitivity(it) }
    }
}
