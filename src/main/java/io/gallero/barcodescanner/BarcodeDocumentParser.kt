package io.gallero.barcodescanner

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 *  This class parses an input barcode string to a result [BarCodeFormattedResult]
 */
class BarcodeDocumentParser {
  private external fun parseToJson(input: String): String

  /**
   * Returns null when the native parser yields an empty string or a document format the decoder
   * does not recognise.
   */
  fun parseDocument(input: String): BarCodeFormattedResult? {
    val jsonString = parseToJson(input)
    return InternalDocumentJsonDecoder.barcodeDocumentFromJson(jsonString)
  }
}
