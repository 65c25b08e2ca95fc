package io.gallero.sdk.ui.view.edit.configuration.json

import unnamed.CroppingAccessibilityConfiguration

fun JsonCroppingAccessibilityConfiguration.toSdk(): CroppingAccessibilityConfiguration {
    // Arguments are passed by position, so their order must match the
    // CroppingAccessibilityConfiguration constructor; swapping two String parameters still
    // compiles but mislabels buttons.
    return CroppingAccessibilityConfiguration(
        cancelButtonAccessibilityLabel,
        cancelButtonAccessibilityHint,
        doneButtonAccessibilityLabel,
        doneButtonAccessibilityHint,
        detectButtonAccessibilityLabel,
        detectButtonAccessibilityHint,
        resetButtonAccessibilityLabel,
        resetButtonAccessibilityHint,
        rotateButtonAccessibilityLabel,
        rotateButtonAccessibilityHint
    )
}
