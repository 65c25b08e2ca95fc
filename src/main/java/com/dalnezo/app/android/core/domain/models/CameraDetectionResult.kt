package com.dalnezo.app.android.core.domain.models

/**
 * Detection outcomes mirrored one to one from the scanning SDK, so the domain layer does not
 * depend on its enum.
 */
enum class CameraDetectionResult {
    OK,
    OK_BUT_TOO_SMALL,
    OK_BUT_BAD_ANGLES,
    OK_BUT_BAD_ASPECT_RATIO,
    OK_OFF_CENTER,
    OK_BARCODE,
    ERROR_NOTHING_DETECTED,
    ERROR_TOO_DARK,
    ERROR_TOO_NOISY
}
