package io.gallero.sdk.ui.view.barcode.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonBarcodeDocumentFormat
import io.gallero.sdk.ui.configuration.json.JsonBarcodeFormat
import io.gallero.sdk.ui.configuration.json.JsonBarcodeImageGenerationType
import io.gallero.sdk.ui.configuration.json.JsonBarcodeOverlayTextFormat
import io.gallero.sdk.ui.configuration.json.JsonCodeDensity
import io.gallero.sdk.ui.configuration.json.JsonEngineMode
import io.gallero.sdk.ui.configuration.json.JsonMSIPlesseyChecksumAlgorithm
import unnamed.BarcodeFormat
import unnamed.BarcodeImageGenerationType
import unnamed.BarcodeOverlayTextFormat
import unnamed.DocumentFormatType
import unnamed.EngineMode
import unnamed.IntValue
import unnamed.Priority

/**
 * The when has no else branch, so adding a JSON enum value without mapping it here fails to
 * compile.
 */
internal fun JsonBarcodeOverlayTextFormat.toSdk(): BarcodeOverlayTextFormat {
    return when (this) {
        JsonBarcodeOverlayTextFormat.NONE -> BarcodeOverlayTextFormat.NONE
        JsonBarcodeOverlayTextFormat.CODE -> BarcodeOverlayTextFormat.CODE
        JsonBarcodeOverlayTextFormat.CODE_AND_TYPE -> BarcodeOverlayTextFormat.CODE_AND_TYPE
    }
}

/**
 * Each checksum option maps one-to-one onto the IntValue constant of the same name.
 */
internal fun JsonMSIPlesseyChecksumAlgorithm.toSdk(): IntValue {
    return when (this) {
        JsonMSIPlesseyChecksumAlgorithm.NONE -> IntValue.None
        JsonMSIPlesseyChecksumAlgorithm.MOD_10 -> IntValue.Mod10
        JsonMSIPlesseyChecksumAlgorithm.MOD_11_IBM -> IntValue.Mod11IBM
        JsonMSIPlesseyChecksumAlgorithm.MOD_11_NCR -> IntValue.Mod11NCR
        JsonMSIPlesseyChecksumAlgorithm.MOD_1010 -> IntValue.Mod1010
        JsonMSIPlesseyChecksumAlgorithm.MOD_1110_IBM -> IntValue.Mod1110IBM
        JsonMSIPlesseyChecksumAlgorithm.MOD_1110_NCR -> IntValue.Mod1110NCR
    }
}

/**
 * The LOW and HIGH densities map onto Priority values of the same name.
 */
internal fun JsonCodeDensity.toSdk() = when (this) {
    JsonCodeDensity.LOW -> Priority.LOW
    JsonCodeDensity.HIGH -> Priority.HIGH
}

/**
 * Every document format is listed explicitly, so a new JSON format must be added here before it
 * compiles.
 */
internal fun JsonBarcodeDocumentFormat.toSdk() = when (this) {
    JsonBarcodeDocumentFormat.AAMVA -> DocumentFormatType.AAMVA
    JsonBarcodeDocumentFormat.BOARDING_PASS -> DocumentFormatType.BOARDING_PASS
    JsonBarcodeDocumentFormat.DE_MEDICAL_PLAN -> DocumentFormatType.DE_MEDICAL_PLAN
    JsonBarcodeDocumentFormat.MEDICAL_CERTIFICATE -> DocumentFormatType.MEDICAL_CERTIFICATE
    JsonBarcodeDocumentFormat.ID_CARD_PDF_417 -> DocumentFormatType.ID_CARD_PDF_417
    JsonBarcodeDocumentFormat.SEPA -> DocumentFormatType.SEPA
    JsonBarcodeDocumentFormat.SWISS_QR -> DocumentFormatType.SWISS_QR
    JsonBarcodeDocumentFormat.VCARD -> DocumentFormatType.VCARD
    JsonBarcodeDocumentFormat.GS1 -> DocumentFormatType.GS1
}

/**
 * The mapping is by identical names. Formats missing on either side must be handled here, because
 * the when is exhaustive over the JSON enum.
 */
internal fun JsonBarcodeFormat.toSdk() = when (this) {
    JsonBarcodeFormat.AZTEC -> BarcodeFormat.AZTEC
    JsonBarcodeFormat.CODABAR -> BarcodeFormat.CODABAR
    JsonBarcodeFormat.CODE_39 -> BarcodeFormat.CODE_39
    JsonBarcodeFormat.CODE_93 -> BarcodeFormat.CODE_93
    JsonBarcodeFormat.CODE_128 -> BarcodeFormat.CODE_128
    JsonBarcodeFormat.DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
    JsonBarcodeFormat.EAN_8 -> BarcodeFormat.EAN_8
    JsonBarcodeFormat.EAN_13 -> BarcodeFormat.EAN_13
    JsonBarcodeFormat.ITF -> BarcodeFormat.ITF
    JsonBarcodeFormat.PDF_417 -> BarcodeFormat.PDF_417
    JsonBarcodeFormat.QR_CODE -> BarcodeFormat.QR_CODE
    JsonBarcodeFormat.RSS_14 -> BarcodeFormat.RSS_14
    JsonBarcodeFormat.RSS_EXPANDED -> BarcodeFormat.RSS_EXPANDED
    JsonBarcodeFormat.UPC_A -> BarcodeFormat.UPC_A
    JsonBarcodeFormat.UPC_E -> BarcodeFormat.UPC_E
    JsonBarcodeFormat.MSI_PLESSEY -> BarcodeFormat.MSI_PLESSEY
    JsonBarcodeFormat.IATA_2_OF_5 -> BarcodeFormat.IATA_2_OF_5
    JsonBarcodeFormat.INDUSTRIAL_2_OF_5 -> BarcodeFormat.INDUSTRIAL_2_OF_5
    JsonBarcodeFormat.CODE_25 -> BarcodeFormat.CODE_25
    JsonBarcodeFormat.MICRO_QR_CODE -> BarcodeFormat.MICRO_QR_CODE
}


/**
 * The image generation types map one-to-one onto the values of the same name.
 */
internal fun JsonBarcodeImageGenerationType.toSdk() = when (this) {
    JsonBarcodeImageGenerationType.NONE -> BarcodeImageGenerationType.NONE
    JsonBarcodeImageGenerationType.VIDEO_FRAME -> BarcodeImageGenerationType.VIDEO_FRAME
    JsonBarcodeImageGenerationType.CAPTURED_IMAGE -> BarcodeImageGenerationType.CAPTURED_IMAGE
}

/**
 * The JSON names differ in case style from the SDK's EngineMode constants (NEXT_GEN becomes
 * NextGen).
 */
internal fun JsonEngineMode.toSdk() = when (this) {
    JsonEngineMode.NEXT_GEN -> EngineMode.NextGen
    JsonEngineMode.LEGACY_FAST -> EngineMode.LegacyFast
}
