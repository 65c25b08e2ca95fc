package unnamed

import android.graphics.Rect
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sap.SapManager

/**
 * Both methods only report the feature to the SapManager when one is given and always return null.
 */
class SapHealthInsuranceCardRecognizer(@JvmField val sapManager: SapManager?) : HealthInsuranceCardRecognizer {
    override fun recognize(image: ByteArray, imageWidth: Int, imageHeight: Int, rotation: Int, finderRect: Rect): HealthInsuranceCardRecognitionResult? {
        if (sapManager != null) {
            sapManager.a(BarcodeScanFeature.EHICRecognition)
        }
        return null
    }

    override fun recognizeWithoutFinder(image: ByteArray, imageWidth: Int, imageHeight: Int, rotation: Int): HealthInsuranceCardRecognitionResult? {
        if (sapManager != null) {
            sapManager.a(BarcodeScanFeature.EHICRecognition)
        }
        return null
    }
}
