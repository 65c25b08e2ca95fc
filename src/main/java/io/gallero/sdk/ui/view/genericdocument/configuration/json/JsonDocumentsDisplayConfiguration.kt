package io.gallero.sdk.ui.view.genericdocument.configuration.json

/**
 * Properties are var, so equals and hashCode follow the current values; changing an instance held
 * as a set member or map key breaks lookups.
 */
data class JsonDocumentsDisplayConfiguration(
        var normalizedDocumentName: String,
        var defaultDisplayText: String
)
