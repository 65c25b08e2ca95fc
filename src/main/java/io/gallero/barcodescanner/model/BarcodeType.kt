package io.gallero.barcodescanner.model

/**
 * An enum for all the available barcode types
 */
enum class BarcodeType {
    /**
     * The ordinals here do not match the engine codes (PDF_417 is ordinal 9 but code 10), so
     * convert through typeFromInt and never by ordinal.
     */
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    MSI_PLESSEY,
    IATA_2_OF_5,
    INDUSTRIAL_2_OF_5,
    CODE_25,
    MICRO_QR_CODE
}
