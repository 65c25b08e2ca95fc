package io.gallero.sdk.ui.view.mc.configuration.json

/**
 * Every text is nullable and mutable, so a JSON field that is absent ends up as null.
 */
data class JsonMedicalCertificateUserGuidanceStrings(
    var startScanning: String?,
    var scanning: String?,
    var energySaving: String?,
    var capturing: String?,
    var processing: String?,
    var paused: String?
)
