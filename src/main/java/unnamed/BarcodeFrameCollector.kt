// The camera binding is internal to the scanner library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.gallero.sdk.barcode.ui.BarcodeScannerView
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView

/** Hands each new item filter to the frame handler of the camera's scanner view. */
class BarcodeFrameCollector(private val view: BarcodeCameraView) {
    suspend operator fun invoke(value: BarcodeItemFilter) {
        // Throws ClassCastException if the view controller is of any other type.
        val scannerView = (view.cameraBinding.b.viewController as BarcodeScannerView.d).`this$0`
        // Replaces whatever filter an earlier call set.
        scannerView.barcodeDetectorFrameHandler.itemFilter = value
    }
}
