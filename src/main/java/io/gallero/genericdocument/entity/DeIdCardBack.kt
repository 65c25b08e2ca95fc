package io.gallero.genericdocument.entity

class DeIdCardBack(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * Prefixed names keep these fields distinct from same-named fields of other types, such as
     * IssueDate on the front sides.
     */
    object NormalizedFieldNames {
        const val ADDRESS = "DeIdCardBack.Address"
        const val EYE_COLOR = "DeIdCardBack.EyeColor"
        const val HEIGHT = "DeIdCardBack.Height"
        const val ISSUE_DATE = "DeIdCardBack.IssueDate"
        const val ISSUING_AUTHORITY = "DeIdCardBack.IssuingAuthority"
        const val PSEUDONYM = "DeIdCardBack.Pseudonym"
        const val RAW_MRZ = "DeIdCardBack.RawMRZ"
    }

    object FieldNames {
        const val ADDRESS = "Address"
        const val EYE_COLOR = "EyeColor"
        const val HEIGHT = "Height"
        const val ISSUE_DATE = "IssueDate"
        const val ISSUING_AUTHORITY = "IssuingAuthority"
        const val PSEUDONYM = "Pseudonym"
        const val RAW_MRZ = "RawMRZ"
    }

    companion object {
        const val DOCUMENT_TYPE = "DeIdCardBack"
        const val DOCUMENT_NORMALIZED_TYPE = "DeIdCardBack"
    }

    override val requiredDocumentType: String get() = DOCUMENT_NORMALIZED_TYPE

    /**
     * Every field below is required: a missing one throws NullPointerException during
     * construction.
     */
    val address = TextFieldWrapper(document.fieldByTypeName(FieldNames.ADDRESS)!!)
    val eyeColor = TextFieldWrapper(document.fieldByTypeName(FieldNames.EYE_COLOR)!!)
    val height = TextFieldWrapper(document.fieldByTypeName(FieldNames.HEIGHT)!!)
    val issueDate = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.ISSUE_DATE)!!)
    val issuingAuthority = TextFieldWrapper(document.fieldByTypeName(FieldNames.ISSUING_AUTHORITY)!!)
    val pseudonym = TextFieldWrapper(document.fieldByTypeName(FieldNames.PSEUDONYM)!!)
    val rawMRZ = TextFieldWrapper(document.fieldByTypeName(FieldNames.RAW_MRZ)!!)
    /**
     * The MRZ is a child document, not a field; a back side without an "MRZ" child throws here,
     * even though rawMRZ is present.
     */
    val mrz = MRZ(document.childByDocumentType("MRZ")!!)
}
