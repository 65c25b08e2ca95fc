/*
 * A plain three-value enum of overlay text choices.
 */
package unnamed

/** What the barcode scanner writes over each barcode it finds. */
enum class BarcodeOverlayTextFormat {
    NONE,
    CODE,
    CODE_AND_TYPE,
}
