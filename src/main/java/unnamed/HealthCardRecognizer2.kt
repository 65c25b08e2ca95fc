package unnamed

import android.graphics.Rect
import io.gallero.hicscanner.HICRecognizer
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult

class HealthCardRecognizer2 : HealthCardRecognizer {
    /**
     * Must be assigned before either recognize call, or the lateinit access throws.
     */
    lateinit var recognizer: HICRecognizer
    
    override fun recognize(image: ByteArray, frameWidth: Int, frameHeight: Int, orientation: Int, finderRect: Rect): HealthInsuranceCardRecognitionResult? {
        // Each call goes through runDisposing. Note that this invoker takes finderRect before
        // orientation, unlike the method's parameter order.
        return recognizer.runDisposing(HicRecognizeInvoker(recognizer, image, frameWidth, frameHeight, finderRect, orientation))
    }
    
    override fun recognize(image: ByteArray, frameWidth: Int, frameHeight: Int, orientation: Int): HealthInsuranceCardRecognitionResult? {
        return recognizer.runDisposing(HicRecognizeFrameInvoker(recognizer, image, frameWidth, frameHeight, orientation))
    }
}
