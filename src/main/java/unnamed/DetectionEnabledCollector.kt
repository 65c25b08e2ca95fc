package unnamed

import io.gallero.sdk.ui.view.barcode.BarcodeCameraView

class DetectionEnabledCollector(private val view: BarcodeCameraView) {

    var enabled: Boolean = false

    fun apply() {
        // Inverted on purpose: enabled = true turns the frame handler off, false turns it on.
        view.cameraBinding.b.viewController.barcodeDetectorFrameHandler.enabled = !enabled
    }
}
