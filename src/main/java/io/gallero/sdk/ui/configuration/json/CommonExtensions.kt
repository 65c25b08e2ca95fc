package io.gallero.sdk.ui.configuration.json

import io.gallero.sdk.AspectRatio

import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPreviewMode

/**
 * Exhaustive when without else: adding a JSON enum constant fails compilation until a mapping is
 * added here.
 */
fun JsonCameraModule.toSdk(): unnamed.CameraModule =
        when (this) {
            JsonCameraModule.FRONT -> unnamed.CameraModule.FRONT
            JsonCameraModule.BACK -> unnamed.CameraModule.BACK
        }

/**
 * NONE maps to null rather than an orientation value, so callers must treat null as "no
 * orientation lock" and not as a missing setting.
 */
fun JsonOrientationLockMode.toSdk(): unnamed.CameraOrientationMode? =
        when (this) {
            JsonOrientationLockMode.NONE -> null
            JsonOrientationLockMode.PORTRAIT -> unnamed.CameraOrientationMode.PORTRAIT
            JsonOrientationLockMode.LANDSCAPE -> unnamed.CameraOrientationMode.LANDSCAPE
        }

fun JsonCameraPreviewMode.toSdk(): unnamed.CameraPreviewMode =
        when (this) {
            JsonCameraPreviewMode.FILL_IN -> unnamed.CameraPreviewMode.FILL_IN
            JsonCameraPreviewMode.FIT_IN -> unnamed.CameraPreviewMode.FIT_IN
        }

/**
 * Width and height pass through unchanged, so 16.0 by 9.0 stays 16.0 by 9.0; no reduction or
 * validation happens.
 */
fun JsonAspectRatio.toSdk() = AspectRatio(width, height)
