package io.gallero.sdk.ui.view.base.configuration

/** The orientation a scanner screen is locked to. */
enum class CameraOrientationMode { PORTRAIT, LANDSCAPE }
