/*
 * Several values are followed by their check digit field, such as DocumentNumber then
 * CheckDigitDocNumber. Unknown sits last, after every named field.
 */
package io.gallero.nfcscanner.passport

/** The fields of a passport chip's data group 1 (the machine-readable zone). */
enum class NFCDatagroupDG1FieldName {
    DocumentType,
    IssuingStateOrOrganization,
    DocumentNumber,
    CheckDigitDocNumber,
    OptionalData,
    OptionalData2,
    DateOfBirth6Digit,
    CheckDigitDateOfBirth,
    Sex,
    DateOfExpiry,
    CheckDigitExpiryDate,
    Nationality,
    CheckDigitComposite,
    NameOfDocumentHolder,
    CheckDigitOptionalData,
    Unknown,
}
