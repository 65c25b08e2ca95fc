/*
 * Fifteen image filters a configuration can name, with NONE first, ranging from colour and
 * grayscale to several binarization variants.
 */
package io.gallero.sdk.ui.configuration.json

/** Constant names match the JSON strings, since Gson maps enum values by name. */
enum class JsonImageFilterType {
    NONE,
    COLOR,
    GRAYSCALE,
    BINARIZED,
    COLOR_DOCUMENT,
    PURE_BINARIZED,
    BACKGROUND_CLEAN,
    BLACK_AND_WHITE,
    OTSU_BINARIZATION,
    DEEP_BINARIZATION,
    EDGE_HIGHLIGHT,
    LOW_LIGHT_BINARIZATION,
    LOW_LIGHT_BINARIZATION_2,
    SENSITIVE_BINARIZATION,
    PURE_GRAY,
}
