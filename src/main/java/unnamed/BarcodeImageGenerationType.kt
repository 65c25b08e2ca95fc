/*
 * A plain three-value enum; declaration order fixes each value's ordinal.
 */
package unnamed

/** Which image the barcode scanner keeps of a scan. */
enum class BarcodeImageGenerationType {
    NONE,
    VIDEO_FRAME,
    CAPTURED_IMAGE,
}
