package io.gallero.genericdocument.entity

/**
 * Typed view over a GenericDocument for the front of a German driver license; each property wraps
 * one field found by its type name.
 */
class DeDriverLicenseFront(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * Names prefixed with the document type, for use where fields of several document types share
     * one namespace.
     */
    object NormalizedFieldNames {
        const val BIRTH_DATE = "DeDriverLicenseFront.BirthDate"
        const val BIRTHPLACE = "DeDriverLicenseFront.Birthplace"
        const val EXPIRY_DATE = "DeDriverLicenseFront.ExpiryDate"
        const val GIVEN_NAMES = "DeDriverLicenseFront.GivenNames"
        const val ID = "DeDriverLicenseFront.ID"
        const val ISSUE_DATE = "DeDriverLicenseFront.IssueDate"
        const val ISSUING_AUTHORITY = "DeDriverLicenseFront.IssuingAuthority"
        const val LICENSE_CATEGORIES = "DeDriverLicenseFront.LicenseCategories"
        const val PHOTO = "DeDriverLicenseFront.Photo"
        const val SIGNATURE = "DeDriverLicenseFront.Signature"
        const val SURNAME = "DeDriverLicenseFront.Surname"
    }

    /**
     * Plain type names passed to fieldByTypeName; they must match the field type names in the
     * document exactly.
     */
    object FieldNames {
        const val BIRTH_DATE = "BirthDate"
        const val BIRTHPLACE = "Birthplace"
        const val EXPIRY_DATE = "ExpiryDate"
        const val GIVEN_NAMES = "GivenNames"
        const val ID = "ID"
        const val ISSUE_DATE = "IssueDate"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val LICENSE_CATEGORIES = "LicenseCategories"
        const val PHOTO = "Photo"
        const val SIGNATURE = "Signature"
        const val SURNAME = "Surname"
    }

    companion object {
        const val DOCUMENT_TYPE = "DeDriverLicenseFront"
        const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseFront"
    }

    /**
     * The normalized type is the one returned here; DOCUMENT_TYPE and DOCUMENT_NORMALIZED_TYPE
     * hold the same string.
     */
    override val requiredDocumentType: String get() = DOCUMENT_NORMALIZED_TYPE

    /**
     * Fields are resolved once, at construction; a document lacking any required field throws
     * NullPointerException here, so a wrapper can't exist half-filled.
     */
    val birthDate = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTH_DATE)!!)
    val birthplace = TextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTHPLACE)!!)
    val expiryDate = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.EXPIRY_DATE)!!)
    val givenNames = TextFieldWrapper(document.fieldByTypeName(FieldNames.GIVEN_NAMES)!!)
    val id = TextFieldWrapper(document.fieldByTypeName(FieldNames.ID)!!)
    val issueDate = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.ISSUE_DATE)!!)
    val issuingAuthority = TextFieldWrapper(document.fieldByTypeName(FieldNames.ISSUING_AUTHORITY)!!)
    val licenseCategories = TextFieldWrapper(document.fieldByTypeName(FieldNames.LICENSE_CATEGORIES)!!)
    /**
     * Photo and signature get the plain FieldWrapper, not the text wrapper.
     */
    val photo = FieldWrapper(document.fieldByTypeName(FieldNames.PHOTO)!!)
    val signature = FieldWrapper(document.fieldByTypeName(FieldNames.SIGNATURE)!!)
    val surname = TextFieldWrapper(document.fieldByTypeName(FieldNames.SURNAME)!!)
}
