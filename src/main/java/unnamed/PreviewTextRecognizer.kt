package unnamed

import io.gallero.sap.SapManager

/**
 * Frame analyzer that runs text line recognition on preview frames and notifies its listeners
 * with the result, or with an error when the license does not allow text line recognition.
 *
 * @param [GenericTextRecognizer] generic text recognizer.
 */
public class PreviewTextRecognizer(val genericTextRecognizer: GenericTextRecognizer) : FrameAnalyzer() {

    val listeners: MutableSet<RecognitionCallback> = mutableSetOf()

    val sapManager: SapManager = SdkUtils.getInstance()

    override fun recognize(previewFrame: PreviewFrame): Boolean {
        // Locking on this serializes the license check and recognition across frames.
        synchronized(this) {
            if (sapManager.a(BarcodeScanFeature.TextLineRecognition))  {
                genericTextRecognizer.recognize(
                    previewFrame.data,
                    previewFrame.width,
                    previewFrame.height,
                    previewFrame.rowStride,
                    previewFrame.rotation
                )?.let { recognitionResult ->
                    return notifyListeners(SuccessResult(recognitionResult))
                }
                // A null recognition result returns true without notifying any listener.
                return true
            } else {
                // Without the text line feature, listeners get an error result and the frame
                // returns false.
                val errorResult = ErrorResult(io.gallero.sdk.f(sapManager.c().c))
                notifyListeners(errorResult)
                return false
            }
        }
    }
    /**
     * Callback receiving either a text recognition result or a license error.
     */
    public interface RecognitionCallback : ResultCallback2<TextResult, io.gallero.sdk.f>
}
