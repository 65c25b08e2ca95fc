package io.gallero.barcodescanner.model

/**
 * The barcode scanner result for all detected barcodes.
 */
data class BarcodeScannerResult(
    val detectedBarcodes: List<BarcodeItem>,
    val success: Boolean
)
