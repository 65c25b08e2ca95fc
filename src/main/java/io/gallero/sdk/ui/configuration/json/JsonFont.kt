package io.gallero.sdk.ui.configuration.json

/**
 * Name and size are each nullable independently, so a font may set only one of them.
 */
data class JsonFont(
        var fontName: String?,
        var fontSize: Double?
)
