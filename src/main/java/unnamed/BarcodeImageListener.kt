package unnamed

import io.gallero.sdk.barcode.ui.BarcodeScannerView

class BarcodeImageListener(private val scannerView: BarcodeScannerView): ImageCaptureCallback() {
    override fun decodeImage(image: ByteArray, captureInfo: CaptureInfo) {
        // Does nothing when a is null.
        scannerView.a?.decodeImage(image, captureInfo)
    }
}
