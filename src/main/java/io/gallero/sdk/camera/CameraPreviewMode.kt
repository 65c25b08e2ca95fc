package io.gallero.sdk.camera

/** How the camera preview fills its view: cropped to fill it, or whole inside it. */
enum class CameraPreviewMode { FILL_IN, FIT_IN }
