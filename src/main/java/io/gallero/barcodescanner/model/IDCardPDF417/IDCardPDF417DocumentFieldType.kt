package io.gallero.barcodescanner.model.IDCardPDF417

/** The fields of an ID card's PDF417 barcode. */
enum class IDCardPDF417DocumentFieldType
