/*
 * Header counts and lengths come first, then the face's traits and pose, then the image's type,
 * size, colour space, source and quality. Unknown is last.
 */
package io.gallero.nfcscanner.passport

/** The fields of a passport chip's data group 2 (the face image). */
enum class NFCDatagroupDG2FieldName {
    NumberOfImages,
    Version,
    LengthOfRecord,
    NumberOfFacialImages,
    FacialRecordDataLength,
    NumberOfFeaturePoints,
    Gender,
    EyeColor,
    HairColor,
    FeatureMask,
    Expression,
    PoseAngle,
    PoseAngleUncertainty,
    FaceImageType,
    ImageDataType,
    ImageWidth,
    ImageHeight,
    ImageColorspace,
    SourceType,
    DeviceType,
    Quality,
    Unknown,
}
