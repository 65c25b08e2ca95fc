/*
 * Nine selectable barcode document formats, from AAMVA driver licences to GS1 codes.
 */
package io.gallero.sdk.ui.configuration.json

/** Constant names match the JSON strings, since Gson maps enum values by name. */
enum class JsonBarcodeDocumentFormat {
    AAMVA,
    BOARDING_PASS,
    DE_MEDICAL_PLAN,
    MEDICAL_CERTIFICATE,
    ID_CARD_PDF_417,
    SEPA,
    SWISS_QR,
    VCARD,
    GS1,
}
