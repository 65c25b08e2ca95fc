package io.gallero.sdk.ui.view.camera.configuration.json

import unnamed.DocumentScannerAccessibilityConfiguration

/**
 * Copies all twelve label and hint strings field by field into the SDK configuration. Named
 * arguments keep each value tied to its field even if the parameter order changes. The page
 * counter label and hint fields are named differently, so both names must be kept as they stand.
 */
fun JsonDocumentScannerAccessibilityConfiguration.toSdk(): DocumentScannerAccessibilityConfiguration {
    return DocumentScannerAccessibilityConfiguration(
        flashButtonAccessibilityLabel = flashButtonAccessibilityLabel,
        flashButtonAccessibilityHint = flashButtonAccessibilityHint,
        multiPageButtonAccessibilityLabel = multiPageButtonAccessibilityLabel,
        multiPageButtonAccessibilityHint = multiPageButtonAccessibilityHint,
        autoSnappingButtonAccessibilityLabel = autoSnappingButtonAccessibilityLabel,
        autoSnappingButtonAccessibilityHint = autoSnappingButtonAccessibilityHint,
        cancelButtonAccessibilityLabel = cancelButtonAccessibilityLabel,
        cancelButtonAccessibilityHint = cancelButtonAccessibilityHint,
        pageCounterButtonAccessibilityLabel = pageCounterButtonAccessibilityLabel,
        pageCounterAccessibilityHint = pageCounterAccessibilityHint,
        shutterButtonAccessibilityLabel = shutterButtonAccessibilityLabel,
        shutterButtonAccessibilityHint = shutterButtonAccessibilityHint
    )
}
