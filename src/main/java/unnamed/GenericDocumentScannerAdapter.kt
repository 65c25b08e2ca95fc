package unnamed

import android.graphics.Rect
import io.gallero.genericdocument.NativeGenericDocumentScanner
import io.gallero.genericdocument.entity.GenericDocumentScanResult
import io.gallero.genericdocument.entity.RootDocumentType

/**
 * The scanner must be assigned before any setter or scan. Each getter throws until its matching
 * setter has run.
 */
internal class GenericDocumentScannerAdapter : DocumentScanner {

    lateinit var scanner: NativeGenericDocumentScanner

    private lateinit var acceptedDocumentTypes: List<RootDocumentType>
    private lateinit var excludedFieldTypes: HashSet<Any?>

    /**
     * Reports 0 until setSharpnessScore is called.
     */
    private var sharpnessScore: Float = 0f

    override fun setAcceptedDocumentTypes(value: ArrayList<Any?>) {
        // The unmapped list is kept for the getter, and the scanner receives a mapped copy.
        this.acceptedDocumentTypes = value as List<RootDocumentType>
        scanner.setAcceptedDocumentTypes(
            ArrayList(
                value.map { documentType ->
                    (documentType as RootDocumentType).map()
                }
            )
        )
    }

    override fun getAcceptedDocumentTypes(): List<RootDocumentType> = acceptedDocumentTypes

    override fun setSharpnessScore(sharpness: Float) {
        sharpnessScore = sharpness
        scanner.setAcceptedSharpnessScore(sharpness)
    }

    override fun getSharpnessScore(): Float = sharpnessScore

    override fun setExcludedFieldTypes(value: HashSet<*>) {
        this.excludedFieldTypes = value as HashSet<Any?>
        scanner.setExcludedFieldTypes(value)
    }

    override fun clear() {
        scanner.clear()
    }

    /**
     * Returns null when the native scanner returns null.
     */
    override fun scan(
        nv21: ByteArray,
        width: Int,
        height: Int,
        rotation: Int,
        normalizedCropArea: Rect?,
        isAutoOrientationEnabled: Boolean,
    ): DocumentScanResult? = scanner.scanNv21(
        nv21,
        width,
        height,
        rotation,
        normalizedCropArea,
        isAutoOrientationEnabled,
    )?.let { nativeResult ->
        DocumentScanResult(
            status = when (nativeResult.status) {
                // This when must cover every native status, so a new native status stops
                // compilation until it is mapped here.
                GenericDocumentScanResult.RecognitionStatus.Success -> DocumentScanResult.Status.Success
                GenericDocumentScanResult.RecognitionStatus.SuccessFound -> DocumentScanResult.Status.SuccessFound
                GenericDocumentScanResult.RecognitionStatus.ErrorNothingFound -> DocumentScanResult.Status.ErrorNothingFound
                GenericDocumentScanResult.RecognitionStatus.ErrorBadCrop -> DocumentScanResult.Status.ErrorBadCrop
                GenericDocumentScanResult.RecognitionStatus.ErrorTooBlurry -> DocumentScanResult.Status.ErrorTooBlurry
            },
            croppedImage = nativeResult.croppedImage,
            document = nativeResult.document,
        )
    }
}
