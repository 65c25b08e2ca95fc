package io.gallero.genericdocument.entity

/**
 * Field names:
 *  - surname
 *  - givenNames
 *  - maidenName
 *  - countryCode
 *  - ID
 *  - nationality
 *  - birthDate
 *  - birthplace
 *  - gender
 *  - expiryDate
 *  - issueDate
 *  - issuingAuthority
 *  - passportType
 *  - rawMRZ
 *  - signature
 *  - photo
 *  - MRZ (non-scalar child document)
 */
class DePassport(document: GenericDocument) : GenericDocumentWrapper(document) {

  @Suppress("unused")
  companion object {
    const val DOCUMENT_TYPE = "DePassport"
    const val DOCUMENT_NORMALIZED_TYPE = "DePassport"
  }

  /**
   * Document-defined field names.
   *
   * Each field name corresponds to a [Field.Type.name].
   */
  @Suppress("unused")
  object FieldNames {
    /**
     * These strings must match Field.Type.name exactly, since they are the lookup keys used by the
     * properties below.
     */
    const val SURNAME = "Surname"
    const val GIVEN_NAMES = "GivenNames"
    const val GENDER = "Gender"
    const val MAIDEN_NAME = "MaidenName"
    const val BIRTH_DATE = "BirthDate"
    const val EXPIRY_DATE = "ExpiryDate"
    const val ISSUE_DATE = "IssueDate"
    const val ID = "ID"
    const val BIRTHPLACE = "Birthplace"
    const val COUNTRY_CODE = "CountryCode"
    const val NATIONALITY = "Nationality"
    const val ISSUING_AUTHORITY = "IssuingAuthority"
    const val PASSPORT_TYPE = "PassportType"
    const val SIGNATURE = "Signature"
    const val PHOTO = "Photo"
    const val RAW_MRZ = "RawMRZ"
  }

  /**
   * Normalized field names.
   *
   * Each field name corresponds to a [Field.Type.normalizedName].
   */
  @Suppress("unused")
  object NormalizedFieldNames {
    /**
     * Each normalized name is the normalized type plus a dot plus the field name, for example
     * "DePassport" and "Surname" give "DePassport.Surname".
     */
    const val SURNAME = "${DOCUMENT_NORMALIZED_TYPE}.Surname"
    const val GIVEN_NAMES = "${DOCUMENT_NORMALIZED_TYPE}.GivenNames"
    const val GENDER = "${DOCUMENT_NORMALIZED_TYPE}.Gender"
    const val MAIDEN_NAME = "${DOCUMENT_NORMALIZED_TYPE}.MaidenName"
    const val BIRTH_DATE = "${DOCUMENT_NORMALIZED_TYPE}.BirthDate"
    const val EXPIRY_DATE = "${DOCUMENT_NORMALIZED_TYPE}.ExpiryDate"
    const val ISSUE_DATE = "${DOCUMENT_NORMALIZED_TYPE}.IssueDate"
    const val ID = "${DOCUMENT_NORMALIZED_TYPE}.ID"
    const val BIRTHPLACE = "${DOCUMENT_NORMALIZED_TYPE}.Birthplace"
    const val COUNTRY_CODE = "${DOCUMENT_NORMALIZED_TYPE}.CountryCode"
    const val NATIONALITY = "${DOCUMENT_NORMALIZED_TYPE}.Nationality"
    const val ISSUING_AUTHORITY = "${DOCUMENT_NORMALIZED_TYPE}.IssuingAuthority"
    const val PASSPORT_TYPE = "${DOCUMENT_NORMALIZED_TYPE}.PassportType"
    const val SIGNATURE = "${DOCUMENT_NORMALIZED_TYPE}.Signature"
    const val PHOTO = "${DOCUMENT_NORMALIZED_TYPE}.Photo"
    const val RAW_MRZ = "${DOCUMENT_NORMALIZED_TYPE}.RawMRZ"
  }

  /**
   * The wrapper expects the wrapped document to carry this type; both type constants hold the same
   * string.
   */
  override val requiredDocumentType: String
    get() = DOCUMENT_TYPE

  /**
   * Each required field is looked up with !!, so building a DePassport from a document that lacks
   * any of them throws a NullPointerException at construction.
   */
  val surname = TextFieldWrapper(document.fieldByTypeName(FieldNames.SURNAME)!!)
  val givenNames = TextFieldWrapper(document.fieldByTypeName(FieldNames.GIVEN_NAMES)!!)
  val gender = TextFieldWrapper(document.fieldByTypeName(FieldNames.GENDER)!!)
  /**
   * MaidenName is the only optional field; it stays null when the document has no such field
   * rather than failing.
   */
  val maidenName = document.fieldByTypeName(FieldNames.MAIDEN_NAME)?.let { TextFieldWrapper(it) }
  /**
   * The three date fields use the validated wrapper, unlike the other text fields.
   */
  val birthDate = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTH_DATE)!!)
  val expiryDate = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.EXPIRY_DATE)!!)
  val issueDate = ValidatedTextFieldWrapper(document.fieldByTypeName(FieldNames.ISSUE_DATE)!!)
  val id = TextFieldWrapper(document.fieldByTypeName(FieldNames.ID)!!)
  val birthplace = TextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTHPLACE)!!)
  val countryCode = TextFieldWrapper(document.fieldByTypeName(FieldNames.COUNTRY_CODE)!!)
  val nationality = TextFieldWrapper(document.fieldByTypeName(FieldNames.NATIONALITY)!!)
  val issuingAuthority = TextFieldWrapper(document.fieldByTypeName(FieldNames.ISSUING_AUTHORITY)!!)
  val passportType = TextFieldWrapper(document.fieldByTypeName(FieldNames.PASSPORT_TYPE)!!)
  /**
   * Signature and photo are wrapped as plain fields, exposing only type and image.
   */
  val signature = FieldWrapper(document.fieldByTypeName(FieldNames.SIGNATURE)!!)
  val photo = FieldWrapper(document.fieldByTypeName(FieldNames.PHOTO)!!)
  val rawMRZ = TextFieldWrapper(document.fieldByTypeName(FieldNames.RAW_MRZ)!!)

  /**
   * The MRZ child is found by its document type, not by a field name, and a missing child throws
   * like the required fields.
   */
  val mrz = MRZ(document.childByDocumentType("MRZ")!!)
}
