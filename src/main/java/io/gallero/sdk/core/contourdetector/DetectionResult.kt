/*
 * The six OK results precede the three ERROR results, so any ordinal below 6 is an OK result.
 */
package io.gallero.sdk.core.contourdetector

/** What the contour detector found on a frame; the order is the native engine's. */
enum class DetectionResult {
    OK,
    OK_BUT_TOO_SMALL,
    OK_BUT_BAD_ANGLES,
    OK_BUT_BAD_ASPECT_RATIO,
    OK_OFF_CENTER,
    OK_BARCODE,
    ERROR_NOTHING_DETECTED,
    ERROR_TOO_DARK,
    ERROR_TOO_NOISY,
}
