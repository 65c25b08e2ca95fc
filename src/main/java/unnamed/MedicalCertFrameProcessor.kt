package unnamed

import android.graphics.Rect
import io.gallero.sap.SapManager

class MedicalCertFrameProcessor : MedicalCertScanner {
    var sapManager: SapManager? = null

    /**
     * Only records the feature with sapManager when one is set; it never yields a document.
     */
    override fun processFrame(
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        visibleRect: Rect
    ): MedicalCertificateDocument? {
        sapManager?.a(BarcodeScanFeature.MedicalCertRecognition)
        return null
    }

    /**
     * Like processFrame, it records the feature and always returns null, whatever the inputs.
     */
    override fun processImage(
        image: ByteArray,
        id: Int,
        verifyId: Boolean,
        verifyName: Boolean
    ): MedicalCertificateDocument? {
        sapManager?.a(BarcodeScanFeature.MedicalCertRecognition)

        return null
    }
}
