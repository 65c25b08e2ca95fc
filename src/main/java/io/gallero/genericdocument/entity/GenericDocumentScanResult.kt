package io.gallero.genericdocument.entity

import android.graphics.Bitmap

/**
 * croppedImage and document are nullable, so callers check them even when the status reports
 * success.
 */
data class GenericDocumentScanResult(
    val status: RecognitionStatus,
    val croppedImage: Bitmap?,
    val document: GenericDocument?
) {

    enum class RecognitionStatus {
        Success,
        SuccessFound,
        /// No document found
        ErrorNothingFound,
        ErrorBadCrop,
        /// A document is detected but it is blurry
        ErrorTooBlurry
    }

    /**
     * Junk uses -1, outside the 0 to 4 range of real document types.
     */
    enum class DocumentType(val id: Int) {
        DeIdBack(0),
        DeIdFront(1),
        DePassport(2),
        DeDriverLicenseFront(3),
        DeDriverLicenseBack(4),
        Junk(-1);
    }

}
