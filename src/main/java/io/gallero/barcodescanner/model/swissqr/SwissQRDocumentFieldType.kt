/*
 * Swiss QR bill field kinds; Amount is the only constant declared.
 */
package io.gallero.barcodescanner.model.swissqr

/** The fields of a Swiss QR bill. */
enum class SwissQRDocumentFieldType {
    Amount,
}
