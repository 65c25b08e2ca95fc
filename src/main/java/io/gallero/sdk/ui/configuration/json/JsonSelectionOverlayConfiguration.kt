package io.gallero.sdk.ui.configuration.json

/**
 * Every field is nullable, so a parsed configuration can leave any setting unset; each null means
 * no value was given for that setting, and highlighted colors are kept separate from normal ones.
 */
data class JsonSelectionOverlayConfiguration(
        var overlayEnabled: Boolean?,
        var automaticSelectionEnabled: Boolean?,
        var textFormat: JsonBarcodeOverlayTextFormat?,
        var polygonColor: JsonColor?,
        var textColor: JsonColor?,
        var textContainerColor: JsonColor?,
        var highlightedPolygonColor: JsonColor?,
        var highlightedTextColor: JsonColor?,
        var highlightedTextContainerColor: JsonColor?
)
