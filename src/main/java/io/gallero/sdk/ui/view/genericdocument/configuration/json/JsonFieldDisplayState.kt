/*
 * A field is hidden, shown only when it has a value, or always shown.
 */
package io.gallero.sdk.ui.view.genericdocument.configuration.json

/** Constant names match the JSON strings, since Gson maps enum values by name. */
enum class JsonFieldDisplayState {
    HIDDEN,
    VISIBLE_IF_NOT_EMPTY,
    ALWAYS_VISIBLE,
}
