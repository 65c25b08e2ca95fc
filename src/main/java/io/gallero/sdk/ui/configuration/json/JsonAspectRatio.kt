package io.gallero.sdk.ui.configuration.json

/**
 * Both sides are Double and are passed on as given, with no check for zero or negative values.
 */
data class JsonAspectRatio(var width: Double, var height: Double)
