package io.gallero.sdk.ui.view.camera.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonImageFilterType
import unnamed.FilterType
import unnamed.InternalRuntimeException

/**
 * Maps each JSON filter name to the SDK filter type. Most names match one to one. Any value not
 * listed throws InternalRuntimeException, so a new JsonImageFilterType entry needs its own branch
 * here.
 */
fun JsonImageFilterType.toSdk(): FilterType = when (this) {
    JsonImageFilterType.NONE -> FilterType.NONE
    // The JSON name COLOR maps to COLOR_ENHANCED, not to a filter with the same name.
    JsonImageFilterType.COLOR -> FilterType.COLOR_ENHANCED
    JsonImageFilterType.GRAYSCALE -> FilterType.GRAYSCALE
    JsonImageFilterType.BINARIZED -> FilterType.BINARIZED
    JsonImageFilterType.COLOR_DOCUMENT -> FilterType.COLOR_DOCUMENT
    JsonImageFilterType.PURE_BINARIZED -> FilterType.PURE_BINARIZED
    JsonImageFilterType.BACKGROUND_CLEAN -> FilterType.BACKGROUND_CLEAN
    JsonImageFilterType.BLACK_AND_WHITE -> FilterType.BLACK_AND_WHITE
    JsonImageFilterType.OTSU_BINARIZATION -> FilterType.OTSU_BINARIZATION
    JsonImageFilterType.DEEP_BINARIZATION -> FilterType.DEEP_BINARIZATION
    JsonImageFilterType.EDGE_HIGHLIGHT -> FilterType.EDGE_HIGHLIGHT
    JsonImageFilterType.LOW_LIGHT_BINARIZATION -> FilterType.LOW_LIGHT_BINARIZATION
    JsonImageFilterType.LOW_LIGHT_BINARIZATION_2 -> FilterType.LOW_LIGHT_BINARIZATION_2
    JsonImageFilterType.SENSITIVE_BINARIZATION -> FilterType.SENSITIVE_BINARIZATION
    // The JSON name PURE_GRAY maps to PURE_GRAYSCALE.
    JsonImageFilterType.PURE_GRAY -> FilterType.PURE_GRAYSCALE
    else -> throw InternalRuntimeException(0)
}
