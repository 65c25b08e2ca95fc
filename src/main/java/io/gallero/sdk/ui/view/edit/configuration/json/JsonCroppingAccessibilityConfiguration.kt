package io.gallero.sdk.ui.view.edit.configuration.json

/**
 * Every field is a non-null String with no default, so each of the ten label and hint values must
 * be supplied.
 */
data class JsonCroppingAccessibilityConfiguration(

    var cancelButtonAccessibilityLabel: String,
    var cancelButtonAccessibilityHint: String,
    var doneButtonAccessibilityLabel: String,
    var doneButtonAccessibilityHint: String,
    var detectButtonAccessibilityLabel: String,
    var detectButtonAccessibilityHint: String,
    var resetButtonAccessibilityLabel: String,
    var resetButtonAccessibilityHint: String,
    var rotateButtonAccessibilityLabel: String,
    var rotateButtonAccessibilityHint: String

)
