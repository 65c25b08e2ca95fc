package io.gallero.sdk.ui.view.camera.configuration.json

import unnamed.FinderDocumentScannerAccessibilityConfiguration

/**
 * Copies only the flash, cancel and shutter label and hint strings. This scanner has no
 * multi-page, auto-snapping or page counter fields to carry over.
 */
fun JsonFinderDocumentScannerAccessibilityConfiguration.toSdk(): FinderDocumentScannerAccessibilityConfiguration {
    return FinderDocumentScannerAccessibilityConfiguration(
        flashButtonAccessibilityLabel = flashButtonAccessibilityLabel,
        flashButtonAccessibilityHint = flashButtonAccessibilityHint,
        cancelButtonAccessibilityLabel = cancelButtonAccessibilityLabel,
        cancelButtonAccessibilityHint = cancelButtonAccessibilityHint,
        shutterButtonAccessibilityLabel = shutterButtonAccessibilityLabel,
        shutterButtonAccessibilityHint = shutterButtonAccessibilityHint
    )
}
