package io.gallero.sdk.ui.configuration.json

/**
 * All properties are non-null, unlike the button style, so a dialog style cannot be built without
 * every color, font, effect and size supplied.
 */
data class JsonDialogStyle(
        var screenBackgroundColor: JsonColor,
        var dialogBackgroundColor: JsonColor,
        var dialogBackgroundEffect: JsonBlurEffect,
        var cornerRadius: Double,
        var titleColor: JsonColor,
        var titleFont: JsonFont,
        var messageColor: JsonColor,
        var messageFont: JsonFont,
        var separatorColor: JsonColor,
        var separatorWidth: Double
)
