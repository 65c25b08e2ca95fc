package unnamed

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import io.gallero.sap.SapManager

class MedicalCertificateFrameAnalyzer(val medicalCertificateRecognizer: ScannerUtils):FrameAnalyzer(){

	val callbacks = LinkedHashSet<MedicalCertificateFrameAnalyzer.FrameCallback>()

	val sapManager: SapManager = SharedUtils.sapManager()
	val featureFlags: FeatureFlags = FeatureFlagsProvider.current

	override fun processFrame(previewFrame: PreviewFrame): Boolean {
		// Holds the lock for the whole frame, so frames are recognized one at a time.
		synchronized(this){
			return if(sapManager.a(ScanningFeatures.MedicalCertRecognition)){
				val rotatedRect = computeRotatedRect(previewFrame)
				val medicalCertificate = medicalCertificateRecognizer.scanData(
					previewFrame.frameData,
					previewFrame.width,
					previewFrame.height,
					previewFrame.rotation,
					rotatedRect
				)
				// The result is whatever notifyHandlers reports; if nothing was recognized the
				// frame counts as not processed.
				var frameProcessed = false
				if(medicalCertificate != null){
					val resultContainer = RecognitionResult.SuccessResult(medicalCertificate)
					frameProcessed = notifyHandlers(DocumentMetaStatus(1, this, resultContainer))
				}
				frameProcessed
			} else {
				// no valid license for this feature: report the license status as an error
				val resultContainer = RecognitionResult.ErrorResult(io.gallero.sdk.f(sapManager.c().c))
				notifyHandlers(DocumentMetaStatus(1, this, resultContainer))
				false
			}
		}
	}

	 interface FrameCallback : ResultCallback2<MedicalCertificate, io.gallero.sdk.f>

	companion object {

		@JvmStatic
		fun computeRotatedRect(frame: PreviewFrame): Rect {
			val normalizedRect = RectF(frame.finderRect)
			val rectMatrix = Matrix()
			// The normalized rect is rotated about (0.5, 0.5), but the result is never used; the
			// returned Rect takes the unrotated finderRect.
			rectMatrix.setRotate(frame.rotation.toFloat(), 0.5f, 0.5f)
			rectMatrix.mapRect(normalizedRect)
			val rotatedRectF = RectF(0.0f, 0.0f, frame.width.toFloat(), frame.height.toFloat())
			rectMatrix.setRotate(frame.rotation.toFloat(), rotatedRectF.width() / 2.0f, rotatedRectF.height() / 2.0f)
			rectMatrix.mapRect(rotatedRectF)
			return Rect(
				(frame.finderRect.left * rotatedRectF.width()).toInt(),
				(frame.finderRect.top * rotatedRectF.height()).toInt(),
				(frame.finderRect.right * rotatedRectF.width()).toInt(),
				(frame.finderRect.bottom * rotatedRectF.height()).toInt()
			)
		}

	}
}
