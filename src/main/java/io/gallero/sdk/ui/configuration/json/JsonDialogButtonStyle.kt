package io.gallero.sdk.ui.configuration.json

/**
 * Every property is nullable with no default, so each must be passed explicitly; null means that
 * property was absent.
 */
data class JsonDialogButtonStyle(
        var font: JsonFont?,
        var textColor: JsonColor?,
        var highlightedTextColor: JsonColor?,
        var backgroundColor: JsonColor?,
        var highlightedBackgroundColor: JsonColor?
)
