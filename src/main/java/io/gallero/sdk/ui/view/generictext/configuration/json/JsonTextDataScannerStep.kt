package io.gallero.sdk.ui.view.generictext.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonAspectRatio

/**
 * Holds one step's settings as they are read from JSON, where the nullable fields may be left out.
 */
data class JsonTextDataScannerStep(
    var guidanceText: String,
    var pattern: String?,
    var shouldMatchSubstring: Boolean?,
    var preferredZoom: Double,
    var aspectRatio: JsonAspectRatio,
    var unzoomedFinderHeight: Double?,
    var allowedSymbols: String?,
    var significantShakeDelay: Long?,
)
