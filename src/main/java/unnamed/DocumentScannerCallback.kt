package unnamed

import io.gallero.sdk.docdetection.ui.DocumentScannerView

class DocumentScannerCallback(
    private val cameraUiSettings: CameraUiSettings,
    private val scannerView: DocumentScannerView,
) : CameraOpenCallback {

    /**
     * Runs once the camera is open, so the capture callback is attached only after the camera is
     * available.
     */
    override fun onCameraOpened() {
        // Safe call: nothing happens when a_6 is null.
        scannerView.a_6?.a()
        val binding = scannerView.d
        // The capture callback must be set before e() is called on the same object.
        binding.d.setCaptureCallback(ScannerCaptureCallback(scannerView))
        binding.d.e()
    }
}
