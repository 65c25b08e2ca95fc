package com.dalnezo.app.android.core.feature_flags

import androidx.annotation.Keep
import com.dalnezo.app.android.store.Configuration
import com.google.gson.annotations.SerializedName

/**
 * Flags read nullable so a missing field can come through as null; absent from the constructor, it
 * defaults to false.
 */
sealed interface FeatureFlagConfiguration : Configuration {
    val isEnabled: Boolean?

    @Keep
    data class Ocr(@SerializedName("isEnabled") override val isEnabled: Boolean? = false) : FeatureFlagConfiguration

    @Keep
    data class OcrWord(@SerializedName("isEnabled") override val isEnabled: Boolean? = false) : FeatureFlagConfiguration
}
