package unnamed

import android.graphics.Rect
import io.gallero.mrzscanner.model.MRZGenericDocument
import io.gallero.sap.SapManager
import io.gallero.sdk.SdkLicenseError
import java.util.LinkedHashSet

class MrzScannerHost(val scanner: MrzScanner) : FrameAnalyzer() {
    val recentDocuments = LinkedHashSet<MRZGenericDocument>()
    val sapManager: SapManager = SdkUtils.getInstance()
    val policy = GeneralUtils.cache
    
    override fun processFrame(previewFrame: FrameAnalyzer.PreviewFrame): Boolean {
        // Holding the lock on this means frames are recognized one at a time.
        kotlin.synchronized(this) {
            // Without a valid license, an error result with the license status is emitted and
            // false is returned without scanning.
            if (sapManager.checkLicenseFor(BarcodeScanFeature.MRZRecognition)) {
                val finderRect: Rect? = previewFrame.finderRect
                var mRZGenericDocument: MRZGenericDocument? = null
                if (finderRect != null)
                    mRZGenericDocument = scanner.recognizeInFinder(previewFrame.imageData,
                                                                   previewFrame.frameWidth,
                                                                   previewFrame.frameHeight,
                                                                   previewFrame.orientation,
                                                                   finderRect)
                 // Whole-frame recognition is the fallback when there is no finder rect or nothing
                 // was found inside it.
                 if (mRZGenericDocument == null) {
                    mRZGenericDocument = scanner.recognizeFrame(previewFrame.imageData, previewFrame.frameWidth, previewFrame.frameHeight, previewFrame.orientation)
                }
                // Returns true when nothing is recognized, and otherwise the result of emit.
                var b = true
                if (mRZGenericDocument != null) {
                    val b1 = RecognitionResult.SuccessResult(mRZGenericDocument)
                    b = emit(SwitchedAction(0, this, b1))
                }
                return b
            }
            val a2 = RecognitionResult.ErrorResult(SdkLicenseError(sapManager.getLicenseInfo().status))
            emit(SwitchedAction(0, this, a2))
            return false
        }
    }
    
    interface MrzResultListener : ResultCallback2<MRZGenericDocument, SdkLicenseError> {
    }
}
