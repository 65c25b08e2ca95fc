/*
 * GS1 element check outcomes; FormatInvalid is the only constant declared.
 */
package io.gallero.barcodescanner.model.gs1

/** How a GS1 element checked out. */
enum class Gs1SystemElementValidationStatus {
    FormatInvalid,
}
