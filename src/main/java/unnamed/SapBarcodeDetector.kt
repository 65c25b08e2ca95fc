package unnamed

import android.graphics.Rect
import io.gallero.sap.SapManager

internal class SapBarcodeDetector(
    private val sapManager: SapManager?,
) : BarcodeDetector {
    /**
     * Returns null whether or not sapManager is present; when present, a(Barcode) is called first.
     */
    override fun detect(nv21: ByteArray, width: Int, height: Int, rotation: Int): ScanResult? {
        return sapManager?.let {
            sapManager.a(BarcodeScanFeature.Barcode)
            null
        }
    }

    override fun detect(
        nv21: ByteArray,
        width: Int,
        height: Int,
        rotation: Int,
        cameraFrameOffset: Rect,
    ): ScanResult? {
        return sapManager?.let {
            sapManager.a(BarcodeScanFeature.Barcode)
            null
        }
    }

    /**
     * Mutations are ignored.
     */
    override fun mutate(mutatingFunc: ActionFunction) = Unit
}
