package com.dalnezo.app.android.core.domain.models

import io.gallero.sdk.core.contourdetector.DetectionResult

/**
 * The when is exhaustive without an else, so a new SDK constant stops compilation until it is
 * mapped here.
 */
fun DetectionResult.toCameraDetectionResult(): CameraDetectionResult =
  when(this) {
    DetectionResult.OK -> CameraDetectionResult.OK
    DetectionResult.OK_BUT_TOO_SMALL -> CameraDetectionResult.OK_BUT_TOO_SMALL
    DetectionResult.OK_BUT_BAD_ANGLES -> CameraDetectionResult.OK_BUT_BAD_ANGLES
    DetectionResult.OK_BUT_BAD_ASPECT_RATIO -> CameraDetectionResult.OK_BUT_BAD_ASPECT_RATIO
    DetectionResult.OK_OFF_CENTER -> CameraDetectionResult.OK_OFF_CENTER
    DetectionResult.OK_BARCODE -> CameraDetectionResult.OK_BARCODE
    DetectionResult.ERROR_NOTHING_DETECTED -> CameraDetectionResult.ERROR_NOTHING_DETECTED
    DetectionResult.ERROR_TOO_DARK -> CameraDetectionResult.ERROR_TOO_DARK
    DetectionResult.ERROR_TOO_NOISY -> CameraDetectionResult.ERROR_TOO_NOISY
  }
