/*
 * A wider set than DetectionResult: it adds DONT_MOVE, the OK_BUT_TOO_DARK and OK_BUT_TOO_NOISY
 * warnings, and further ERROR cases.
 */
package io.gallero.sdk.core.contourdetector

/** What the document scanner's contour detection found on a frame, as its screens tell the user. */
enum class DetectionStatus {
    OK,
    OK_BUT_TOO_SMALL,
    OK_BUT_BAD_ANGLES,
    OK_BUT_BAD_ASPECT_RATIO,
    OK_OFF_CENTER,
    OK_BUT_TOO_DARK,
    OK_BUT_TOO_NOISY,
    OK_BARCODE,
    DONT_MOVE,
    ERROR_NOTHING_DETECTED,
    ERROR_TOO_DARK,
    ERROR_TOO_NOISY,
    ERROR_TOO_SMALL,
    ERROR_BAD_ANGLES,
    ERROR_OFF_CENTER,
}
