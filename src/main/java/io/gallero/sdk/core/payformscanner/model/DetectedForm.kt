package io.gallero.sdk.core.payformscanner.model

import android.graphics.PointF

class DetectedForm(
    polygon: List<PointF>?,
    tokens: List<Token>?,
    val isValid: Boolean,
    patternCenter: PointF?) {

    val polygon: List<PointF>
    val tokens: List<Token>
    val patternCenter: PointF

    /**
     * Null inputs from native become empty lists or a PointF at 0,0, so readers never null-check
     * these fields.
     */
    init {
        this.polygon =
            polygon?: emptyList()
        this.tokens =
            tokens?: emptyList()
        this.patternCenter = patternCenter ?: PointF()
    }
}
