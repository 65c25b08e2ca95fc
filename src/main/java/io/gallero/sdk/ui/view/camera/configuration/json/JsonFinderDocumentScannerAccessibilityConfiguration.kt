package io.gallero.sdk.ui.view.camera.configuration.json

/**
 * Holds the accessibility label and hint texts for the flash, cancel and shutter buttons of the
 * finder document scanner.
 */
data class JsonFinderDocumentScannerAccessibilityConfiguration(
    var flashButtonAccessibilityLabel: String,
    var flashButtonAccessibilityHint: String,
    var cancelButtonAccessibilityLabel: String,
    var cancelButtonAccessibilityHint: String,
    var shutterButtonAccessibilityLabel: String,
    var shutterButtonAccessibilityHint: String
)
