package io.gallero.genericdocument.entity

import unnamed.AppUtils

/**
 * Wrapper for a generic document with document type = "MRZ"
 *
 * Possible subfields:
 * - MRZ.BirthDate
 * - MRZ.CheckDigitBirthDate
 * - MRZ.CheckDigitDocumentNumber
 * - MRZ.CheckDigitExpiryDate
 * - MRZ.CheckDigitGeneral
 * - MRZ.CheckDigitPersonalNumber
 * - MRZ.DateOfIssuance
 * - MRZ.DocumentNumber
 * - MRZ.DocumentTypeCode
 * - MRZ.ExpiryDate
 * - MRZ.Gender
 * - MRZ.GivenNames
 * - MRZ.IssuingAuthority
 * - MRZ.LanguageCode
 * - MRZ.Nationality
 * - MRZ.OfficeOfIssuance
 * - MRZ.Optional1
 * - MRZ.Optional2
 * - MRZ.PINCode
 * - MRZ.PersonalNumber
 * - MRZ.Surname
 * - MRZ.TravelDocType
 * - MRZ.TravelDocTypeVariant
 * - MRZ.Unknown
 * - MRZ.VersionNumber
 */
public class MRZ(document: GenericDocument) : GenericDocumentWrapper(document) {
  /**
   * The base wrapper can compare this against the wrapped document's type, so it must stay equal
   * to DOCUMENT_TYPE.
   */
  override val requiredDocumentType: String
    get() {
      return DOCUMENT_TYPE
    }

  /**
   * Only birthDate, givenNames, nationality and surname are non-null; changing that also means
   * changing how they are built in init.
   */
  public val birthDate: TextFieldWrapper
  /**
   * Every nullable property is null when fieldByTypeName finds no field with the matching name in
   * FieldNames.
   */
  public val checkDigitBirthDate: ValidatedTextFieldWrapper?
  public val checkDigitDocumentNumber: ValidatedTextFieldWrapper?
  public val checkDigitExpiryDate: ValidatedTextFieldWrapper?
  public val checkDigitGeneral: ValidatedTextFieldWrapper?
  public val checkDigitPersonalNumber: ValidatedTextFieldWrapper?
  public val dateOfIssuance: ValidatedTextFieldWrapper?
  public val documentNumber: TextFieldWrapper?
  public val documentTypeCode: TextFieldWrapper?
  public val expiryDate: ValidatedTextFieldWrapper?
  public val gender: TextFieldWrapper?
  public val givenNames: TextFieldWrapper
  public val issuingAuthority: TextFieldWrapper?
  public val languageCode: TextFieldWrapper?
  public val nationality: TextFieldWrapper
  public val officeOfIssuance: ValidatedTextFieldWrapper?
  public val optional1: ValidatedTextFieldWrapper?
  public val optional2: ValidatedTextFieldWrapper?
  public val pinCode: TextFieldWrapper?
  public val personalNumber: ValidatedTextFieldWrapper?
  public val surname: TextFieldWrapper
  public val travelDocType: TextFieldWrapper?
  public val travelDocTypeVariant: TextFieldWrapper?
  public val unknown: TextFieldWrapper?
  public val versionNumber: TextFieldWrapper?
  init {
    // Required fields: the same looked-up field is passed for both arguments
    birthDate = document.fieldByTypeName(FieldNames.BIRTH_DATE).let {
      // The same field is passed as both the raw and the normalized argument, so both views of
      // this wrapper read one underlying field. Unlike the optional fields there is no safe call
      // here, so whatever AppUtils.wrapTextField does with a missing field decides what a document
      // without a birth date produces.
      AppUtils.wrapTextField(
          field = it,
          normalizedField = it
      )
    }
    // Check digit fields use ValidatedTextFieldWrapper, and the safe call leaves the property null
    // when the document has no field of this type name.
    checkDigitBirthDate = document.fieldByTypeName(FieldNames.CHECK_DIGIT_BIRTH_DATE)?.let { ValidatedTextFieldWrapper(it) }
    checkDigitDocumentNumber = document.fieldByTypeName(FieldNames.CHECK_DIGIT_DOCUMENT_NUMBER)?.let { ValidatedTextFieldWrapper(it) }
    checkDigitExpiryDate = document.fieldByTypeName(FieldNames.CHECK_DIGIT_EXPIRY_DATE)?.let { ValidatedTextFieldWrapper(it) }
    checkDigitGeneral = document.fieldByTypeName(FieldNames.CHECK_DIGIT_GENERAL)?.let { ValidatedTextFieldWrapper(it) }
    checkDigitPersonalNumber = document.fieldByTypeName(FieldNames.CHECK_DIGIT_PERSONAL_NUMBER)?.let { ValidatedTextFieldWrapper(it) }
    dateOfIssuance = document.fieldByTypeName(FieldNames.DATE_OF_ISSUANCE)?.let { ValidatedTextFieldWrapper(it) }
    // Plain text fields use TextFieldWrapper; the choice between it and ValidatedTextFieldWrapper
    // must match the declared property type.
    documentNumber = document.fieldByTypeName(FieldNames.DOCUMENT_NUMBER)?.let { TextFieldWrapper(it) }
    documentTypeCode = document.fieldByTypeName(FieldNames.DOCUMENT_TYPE_CODE)?.let { TextFieldWrapper(it) }
    expiryDate = document.fieldByTypeName(FieldNames.EXPIRY_DATE)?.let { ValidatedTextFieldWrapper(it) }
    gender = document.fieldByTypeName(FieldNames.GENDER)?.let { TextFieldWrapper(it) }
    // Given names are handled like birth date: a plain let with no safe call, and the one
    // looked-up field passed for both arguments.
    givenNames = document.fieldByTypeName(FieldNames.GIVEN_NAMES).let {
      AppUtils.wrapTextField(
          field = it,
          normalizedField = it
      )
    }
    issuingAuthority = document.fieldByTypeName(FieldNames.ISSUING_AUTHORITY)?.let { TextFieldWrapper(it) }
    languageCode = document.fieldByTypeName(FieldNames.LANGUAGE_CODE)?.let { TextFieldWrapper(it) }
    // Nationality follows the same pattern as birth date and given names, so this property is
    // non-null even though the lookup may find nothing.
    nationality = document.fieldByTypeName(FieldNames.NATIONALITY).let {
      AppUtils.wrapTextField(
          field = it,
          normalizedField = it
      )
    }
    officeOfIssuance = document.fieldByTypeName(FieldNames.OFFICE_OF_ISSUANCE)?.let { ValidatedTextFieldWrapper(it) }
    optional1 = document.fieldByTypeName(FieldNames.OPTIONAL_1)?.let { ValidatedTextFieldWrapper(it) }
    optional2 = document.fieldByTypeName(FieldNames.OPTIONAL_2)?.let { ValidatedTextFieldWrapper(it) }
    pinCode = document.fieldByTypeName(FieldNames.PIN_CODE)?.let { TextFieldWrapper(it) }
    personalNumber = document.fieldByTypeName(FieldNames.PERSONAL_NUMBER)?.let { ValidatedTextFieldWrapper(it) }
    // Surname is the last of the four non-null fields; all four go through AppUtils.wrapTextField
    // rather than a direct constructor.
    surname = document.fieldByTypeName(FieldNames.SURNAME).let {
      AppUtils.wrapTextField(
          field = it,
          normalizedField = it
      )
    }
    travelDocType = document.fieldByTypeName(FieldNames.TRAVEL_DOC_TYPE)?.let { TextFieldWrapper(it) }
    travelDocTypeVariant = document.fieldByTypeName(FieldNames.TRAVEL_DOC_TYPE_VARIANT)?.let { TextFieldWrapper(it) }
    unknown = document.fieldByTypeName(FieldNames.UNKNOWN)?.let { TextFieldWrapper(it) }
    versionNumber = document.fieldByTypeName(FieldNames.VERSION_NUMBER)?.let { TextFieldWrapper(it) }
  }

  /**
   * Field type names of the MRZ document
   */
  public object FieldNames {
    /**
     * Lookup keys for fieldByTypeName; each value must match the field type name exactly, so a
     * renamed string silently turns its property null.
     */
    public const val BIRTH_DATE: String = "BirthDate"

    public const val CHECK_DIGIT_BIRTH_DATE: String = "CheckDigitBirthDate"

    public const val CHECK_DIGIT_DOCUMENT_NUMBER: String = "CheckDigitDocumentNumber"

    public const val CHECK_DIGIT_EXPIRY_DATE: String = "CheckDigitExpiryDate"

    public const val CHECK_DIGIT_GENERAL: String = "CheckDigitGeneral"

    public const val CHECK_DIGIT_PERSONAL_NUMBER: String = "CheckDigitPersonalNumber"

    public const val DATE_OF_ISSUANCE: String = "DateOfIssuance"

    public const val DOCUMENT_NUMBER: String = "DocumentNumber"

    public const val DOCUMENT_TYPE_CODE: String = "DocumentTypeCode"

    public const val EXPIRY_DATE: String = "ExpiryDate"

    public const val GENDER: String = "Gender"

    public const val GIVEN_NAMES: String = "GivenNames"

    public const val ISSUING_AUTHORITY: String = "IssuingAuthority"

    public const val LANGUAGE_CODE: String = "LanguageCode"

    public const val NATIONALITY: String = "Nationality"

    public const val OFFICE_OF_ISSUANCE: String = "OfficeOfIssuance"

    public const val OPTIONAL_1: String = "Optional1"

    public const val OPTIONAL_2: String = "Optional2"

    public const val PERSONAL_NUMBER: String = "PersonalNumber"

    public const val PIN_CODE: String = "PINCode"

    public const val SURNAME: String = "Surname"

    public const val TRAVEL_DOC_TYPE: String = "TravelDocType"

    public const val TRAVEL_DOC_TYPE_VARIANT: String = "TravelDocTypeVariant"

    public const val UNKNOWN: String = "Unknown"

    public const val VERSION_NUMBER: String = "VersionNumber"
  }

  /**
   * Each value is the matching FieldNames value prefixed with "MRZ.", for example "BirthDate"
   * becomes "MRZ.BirthDate", the same form listed in the class comment.
   */
  public object NormalizedFieldNames {
    public const val BIRTH_DATE: String = "MRZ.BirthDate"

    public const val CHECK_DIGIT_BIRTH_DATE: String = "MRZ.CheckDigitBirthDate"

    public const val CHECK_DIGIT_DOCUMENT_NUMBER: String = "MRZ.CheckDigitDocumentNumber"

    public const val CHECK_DIGIT_EXPIRY_DATE: String = "MRZ.CheckDigitExpiryDate"

    public const val CHECK_DIGIT_GENERAL: String = "MRZ.CheckDigitGeneral"

    public const val CHECK_DIGIT_PERSONAL_NUMBER: String = "MRZ.CheckDigitPersonalNumber"

    public const val DATE_OF_ISSUANCE: String = "MRZ.DateOfIssuance"

    public const val DOCUMENT_NUMBER: String = "MRZ.DocumentNumber"

    public const val DOCUMENT_TYPE_CODE: String = "MRZ.DocumentTypeCode"

    public const val EXPIRY_DATE: String = "MRZ.ExpiryDate"

    public const val GENDER: String = "MRZ.Gender"

    public const val GIVEN_NAMES: String = "MRZ.GivenNames"

    public const val ISSUING_AUTHORITY: String = "MRZ.IssuingAuthority"

    public const val LANGUAGE_CODE: String = "MRZ.LanguageCode"

    public const val NATIONALITY: String = "MRZ.Nationality"

    public const val OFFICE_OF_ISSUANCE: String = "MRZ.OfficeOfIssuance"

    public const val OPTIONAL_1: String = "MRZ.Optional1"

    public const val OPTIONAL_2: String = "MRZ.Optional2"

    public const val PERSONAL_NUMBER: String = "MRZ.PersonalNumber"

    public const val PIN_CODE: String = "MRZ.PINCode"

    public const val SURNAME: String = "MRZ.Surname"

    public const val TRAVEL_DOC_TYPE: String = "MRZ.TravelDocType"

    public const val TRAVEL_DOC_TYPE_VARIANT: String = "MRZ.TravelDocTypeVariant"

    public const val UNKNOWN: String = "MRZ.Unknown"

    public const val VERSION_NUMBER: String = "MRZ.VersionNumber"
  }

  public companion object {
    /**
     * Both the type and the normalized type are "MRZ"; since the values are equal, neither can be
     * told apart from the other at runtime.
     */
    public const val DOCUMENT_TYPE: String = "MRZ"

    /**
     * Used as the prefix of every NormalizedFieldNames value, so changing it would leave those
     * names out of step.
     */
    public const val DOCUMENT_NORMALIZED_TYPE: String = "MRZ"
  }
}
