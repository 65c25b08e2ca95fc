/*
 * Lists the barcode document formats as plain constants that carry no data.
 */
package unnamed

/** The document formats the barcode scanner reads out of barcodes. */
enum class DocumentFormatType {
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
