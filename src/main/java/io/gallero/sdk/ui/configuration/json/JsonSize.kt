package io.gallero.sdk.ui.configuration.json

/**
 * Width and height are non-null doubles, so both must be present; no range is enforced, so zero or
 * negative sizes are accepted.
 */
data class JsonSize (
        var width: Double,
        var height: Double
) {
}
