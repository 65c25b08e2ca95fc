package io.gallero.sdk.ui.configuration.json

import android.graphics.Color

data class JsonColor(val hexString: String) {

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, such as one without
     * a leading '#'.
     */
    fun toSdk(): Int = Color.parseColor(hexString)

}
