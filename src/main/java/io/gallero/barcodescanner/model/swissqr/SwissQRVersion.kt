/*
 * Swiss QR bill versions; V2_1 is the only constant declared.
 */
package io.gallero.barcodescanner.model.swissqr

/** The versions of Swiss QR bills. */
enum class SwissQRVersion {
    V2_1,
}
