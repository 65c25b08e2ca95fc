package unnamed

import io.gallero.sdk.ui.view.barcode.BarcodeCameraView

class DetectionEnabledCollector(private val view: BarcodeCameraView) {

    var enabled: Boolean = false

    fun apply() {
        // enabled = true turns the frame handler on, false turns it off.
        view.cameraBinding.b.viewController.barcodeDetectorFrameHandler.enabled = enabled
    }
}
