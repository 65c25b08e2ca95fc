package io.gallero.nfcscanner.passport

import io.gallero.nfcscanner.passport.NFCDatagroupDG2FieldName.*

data class PassportNfcDg2DataItem(val key: NFCDatagroupDG2FieldName, val value: String) {

    companion object {
        private fun keyFromInt(value: Int): NFCDatagroupDG2FieldName {
            // Maps the native integer code to a field name; codes outside 0 to 20 become Unknown,
            // so a new native code needs a branch here.
            return when (value) {
                0 -> NumberOfImages
                1 -> Version
                2 -> LengthOfRecord
                3 -> NumberOfFacialImages
                4 -> FacialRecordDataLength
                5 -> NumberOfFeaturePoints
                6 -> Gender
                7 -> EyeColor
                8 -> HairColor
                9 -> FeatureMask
                10 -> Expression
                11 -> PoseAngle
                12 -> PoseAngleUncertainty
                13 -> FaceImageType
                14 -> ImageDataType
                15 -> ImageWidth
                16 -> ImageHeight
                17 -> ImageColorspace
                18 -> SourceType
                19 -> DeviceType
                20 -> Quality
                else -> Unknown
            }
        }
    }

    // Lets native code pass the key as a raw integer, converted through keyFromInt.
    constructor(
        keyInt: Int,
        value: String
    ): this(keyFromInt(keyInt), value)
}
