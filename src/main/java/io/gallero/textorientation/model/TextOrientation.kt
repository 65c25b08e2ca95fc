package io.gallero.textorientation.model

import android.util.SparseArray

/**
 * Codes for the rotations are degree values, and the two failure states use negative codes so they
 * never clash with an angle.
 */
enum class TextOrientation(val code: Int) {
    /**
     * Image orientation was not recognized
     */
    TEXT_ORIENTATION_NOTRECOGNIZED(-2),

    /**
     * Image orientation was recognized but the confidence level was too low.
     */
    TEXT_ORIENTATION_LOWCONFIDENCE(-1),

    TEXT_ORIENTATION_NORMAL(0),

    /**
     * The text was rotated by 90 degrees.
     */
    TEXT_ORIENTATION_ROTATED90(90),

    /**
     * The text was rotated by 180 degrees.
     */
    TEXT_ORIENTATION_ROTATED180(180),

    /**
     * The text was rotated by 270 degrees.
     */
    TEXT_ORIENTATION_ROTATED270(270);

    /**
     * Both lookups throw rather than return null, so a code the native side adds without a
     * constant here fails loudly.
     */
    companion object {
        private val orientationsByCode = SparseArray<TextOrientation>()

        /**
         * Indexes every constant by its code once, so lookups avoid scanning values(); codes must
         * stay unique or a later constant replaces an earlier one.
         */
        init {
            for (orientation in values()) {
                orientationsByCode.put(orientation.code, orientation)
            }
        }

        /**
         * @param   code The code used for internal representation
         * @return  A TextOrientation value
         * @throws  IllegalStateException if no TextOrientation exists for the given code.
         */
        @JvmStatic
        fun getByCode(code: Int) = fromCode(code)

        /**
         * @param   code The code used for native representation
         * @return  A TextOrientation value
         * @throws  IllegalStateException if no TextOrientation exists for the given code.
         */
        fun fromCode(code: Int) = orientationsByCode[code]
            ?: throw IllegalStateException("No TextOrientation type for code: $code")
    }
}
