package io.gallero.genericdocument.entity

class DeIdCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {

    object NormalizedFieldNames {
        const val BIRTH_DATE = "DeIdCardFront.BirthDate"
        const val BIRTHPLACE = "DeIdCardFront.Birthplace"
        const val EXPIRY_DATE = "DeIdCardFront.ExpiryDate"
        const val GIVEN_NAMES = "DeIdCardFront.GivenNames"
        const val ID = "DeIdCardFront.ID"
        const val MAIDEN_NAME = "DeIdCardFront.MaidenName"
        const val NATIONALITY = "DeIdCardFront.Nationality"
        const val PHOTO = "DeIdCardFront.Photo"
        const val PIN = "DeIdCardFront.PIN"
        const val SIGNATURE = "DeIdCardFront.Signature"
        const val SURNAME = "DeIdCardFront.Surname"
    }

    /**
     * Type names here must match the document's field type names exactly, or construction fails.
     */
    object FieldNames {
        const val BIRTH_DATE = "BirthDate"
        const val BIRTHPLACE = "Birthplace"
        const val EXPIRY_DATE = "ExpiryDate"
        const val GIVEN_NAMES = "GivenNames"
        const val ID = "ID"
        const val MAIDEN_NAME = "MaidenName"
        const val NATIONALITY = "Nationality"
        const val PHOTO = "Photo"
        const val PIN = "PIN"
        const val SIGNATURE = "Signature"
        const val SURNAME = "Surname"
    }

    companion object {
        const val DOCUMENT_TYPE = "DeIdCardFront"
        const val DOCUMENT_NORMALIZED_TYPE = "DeIdCardFront"
    }

    override val requiredDocumentType: String get() = DOCUMENT_NORMALIZED_TYPE

    /**
     * Dates use ValidatedTextFieldWrapper, the other text fields TextFieldWrapper.
     */
    val birthDate = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTH_DATE)!!)
    val birthplace = TextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTHPLACE)!!)
    val expiryDate = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.EXPIRY_DATE)!!)
    val givenNames = TextFieldWrapper(document.fieldByTypeName(FieldNames.GIVEN_NAMES)!!)
    val id = TextFieldWrapper(document.fieldByTypeName(FieldNames.ID)!!)
    /**
     * Maiden name is the only optional field: it is null when the document has no such field,
     * while every other missing field throws.
     */
    val maidenName = document.fieldByTypeName(FieldNames.MAIDEN_NAME)?.let { TextFieldWrapper(it) }
    val nationality = TextFieldWrapper(document.fieldByTypeName(FieldNames.NATIONALITY)!!)
    /**
     * PIN is wrapped as plain text, without the validation used for the dates.
     */
    val pin = TextFieldWrapper(document.fieldByTypeName(FieldNames.PIN)!!)
    val photo = FieldWrapper(document.fieldByTypeName(FieldNames.PHOTO)!!)
    val signature = FieldWrapper(document.fieldByTypeName(FieldNames.SIGNATURE)!!)
    val surname = TextFieldWrapper(document.fieldByTypeName(FieldNames.SURNAME)!!)
}
