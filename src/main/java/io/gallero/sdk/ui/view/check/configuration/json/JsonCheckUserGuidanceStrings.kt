package io.gallero.sdk.ui.view.check.configuration.json

/**
 * Every string may be null; the fields are var, so each can be set after construction.
 */
data class JsonCheckUserGuidanceStrings(
        var startScanning: String?,
        var scanning: String?,
        var energySaving: String?,
        var capturing: String?,
        var processing: String?)
