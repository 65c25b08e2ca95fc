/*
 * No constants are declared, so byCode is empty; associateBy would keep the last constant for a
 * shared code.
 */
package io.gallero.sdk.process

/** The image tunings of the SDK's image processor, each with its stored code and its range of values. */
enum class ImageFilterTuneType(val code: Int, val minValue: Float, val maxValue: Float) {
    ;

    companion object {
        @JvmField
        val byCode: Map<Int, ImageFilterTuneType> = values().associateBy { it.code }
    }
}
