package io.gallero.sdk.ui.view.camera.configuration.json

/**
 * Every field is a non-null String, so each label and hint must be present when the object is
 * built. The fields are var, so values can be replaced before toSdk copies them.
 */
data class JsonDocumentScannerAccessibilityConfiguration(
    var flashButtonAccessibilityLabel: String,
    var flashButtonAccessibilityHint: String,
    var multiPageButtonAccessibilityLabel: String,
    var multiPageButtonAccessibilityHint: String,
    var autoSnappingButtonAccessibilityLabel: String,
    var autoSnappingButtonAccessibilityHint: String,
    var cancelButtonAccessibilityLabel: String,
    var cancelButtonAccessibilityHint: String,
    var pageCounterButtonAccessibilityLabel: String,
    var pageCounterAccessibilityHint: String,
    var shutterButtonAccessibilityLabel: String,
    var shutterButtonAccessibilityHint: String,
)
