package unnamed

import android.graphics.Rect
import io.gallero.mcscanner.MedicalCertificateRecognizer
import io.gallero.sdk.exceptions.mc.MedicalCertificateBlobRuntimeException
import java.io.IOException

/**
 * Wraps the recognizer, built once per detector from the OCR blob directory.
 */
class MedicalCertificateDetector(blobManager: BlobStore) : CertificateScanner {
    val recognizer: MedicalCertificateRecognizer = MedicalCertificateRecognizer(
        try {
            blobManager.ocrBlobsDirectory.path
        } catch (e: IOException) {
            throw MedicalCertificateBlobRuntimeException("Medical Certificate recognizer OCR blob is not available.")
        }
    )

    override fun recognizeNv21(
        nv21: ByteArray,
        frameWidth: Int,
        frameHeight: Int,
        frameStride: Int,
        visibleRect: Rect
    ): MedicalCertificate? {
        // The recognizer result may be null, which is passed on as null rather than as an empty
        // certificate.
        val info = recognizer.runDisposing(
            RecognitionFunction(recognizer, nv21, frameWidth, frameHeight, frameStride, visibleRect)
        )
        return if (info != null) {
            MedicalCertificate(
                info.recognitionSuccessful,
                info.patientInfoBox,
                info.checkboxes,
                info.dates,
                info.mcFormType,
                info.croppedImage
            )
        } else {
            null
        }
    }

    override fun recognizeImage(
        image: ByteArray,
        frameWidth: Int,
        flipped: Boolean,
        cropped: Boolean
    ): MedicalCertificate? {
        // Same mapping as recognizeNv21, for an encoded image instead of a raw NV21 frame.
        val info = recognizer.runDisposing(
            ImageRecognitionFunction(recognizer, image, frameWidth, flipped, cropped)
        )
        return if (info != null) {
            MedicalCertificate(
                info.recognitionSuccessful,
                info.patientInfoBox,
                info.checkboxes,
                info.dates,
                info.mcFormType,
                info.croppedImage
            )
        } else {
            null
        }
    }
}
