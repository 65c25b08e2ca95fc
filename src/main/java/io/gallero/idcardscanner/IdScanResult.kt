package io.gallero.idcardscanner

import android.graphics.Bitmap

/**
 * croppedImage is nullable, so a result can carry no image.
 */
data class IdScanResult(
        val status: RecognitionStatus,
        val documentType: DocumentType,
        val fields: List<Field>,
        val croppedImage: Bitmap?
) {
    enum class RecognitionStatus {
        Success,
        SuccessFound,
        ErrorNothingFound,
        ErrorBadCrop,
        ErrorTooBlurry
    }

    enum class DocumentType {
        // Valid documents  //
        DeIdBack,
        DeIdFront,
        DePassport,
        /**
         * Any document not in the list above is reported as Junk.
         */
        Junk             // junk is everything that's not from the list
    }

    data class Field(
            val type: Type,
            val visualSource: Bitmap,    // an image of the region of the source image where this field has been
            val text: String?,
            val textConfidence: Float
    ) {
        enum class Type {
            /**
             * Invalid is the first constant, so its ordinal is zero.
             */
            Invalid,
            ID,
            Surname,
            GivenNames,
            MaidenName,
            BirthDate,
            Nationality,
            Birthplace,
            ExpiryDate,
            PIN,
            EyeColor,
            Height,
            IssueDate,
            IssuingAuthority,
            Address,
            Pseudonym,
            MRZ,
            PassportType,
            CountryCode,
            Gender,
            Signature,
            Photo
        }
    }
}
