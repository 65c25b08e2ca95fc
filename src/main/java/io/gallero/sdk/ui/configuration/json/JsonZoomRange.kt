package io.gallero.sdk.ui.configuration.json

/**
 * Both bounds are nullable and no ordering between minZoom and maxZoom is enforced here.
 */
data class JsonZoomRange(
        var minZoom: Double?,
        var maxZoom: Double?
)
