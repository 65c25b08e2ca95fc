package io.gallero.barcodescanner.model

/** The metadata a barcode engine reports with a barcode; only keys named here are kept. */
enum class BarcodeMetadataKey
