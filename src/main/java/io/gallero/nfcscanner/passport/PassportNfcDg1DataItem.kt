package io.gallero.nfcscanner.passport

import io.gallero.nfcscanner.passport.NFCDatagroupDG1FieldName.*

data class PassportNfcDg1DataItem(val key: NFCDatagroupDG1FieldName, val value: String) {
    companion object {
        private fun keyFromInt(value: Int): NFCDatagroupDG1FieldName {
            // Maps the native integer code to a field name; codes outside 0 to 14, including
            // negatives, become Unknown.
            return when (value) {
                0 -> DocumentType
                1 -> IssuingStateOrOrganization
                2 -> DocumentNumber
                3 -> CheckDigitDocNumber
                4 -> OptionalData
                5 -> OptionalData2
                6 -> DateOfBirth6Digit
                7 -> CheckDigitDateOfBirth
                8 -> Sex
                9 -> DateOfExpiry
                10 -> CheckDigitExpiryDate
                11 -> Nationality
                12 -> CheckDigitComposite
                13 -> NameOfDocumentHolder
                14 -> CheckDigitOptionalData
                else -> Unknown
            }
        }
    }

    // Lets native code pass the key as a raw integer.
    constructor(
        keyInt: Int,
        value: String
    ): this(keyFromInt(keyInt), value)
}
