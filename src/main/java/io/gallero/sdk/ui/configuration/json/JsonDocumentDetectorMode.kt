package io.gallero.sdk.ui.configuration.json

/** Constant names match the JSON strings, since Gson maps enum values by name. */
enum class JsonDocumentDetectorMode {
}
