package com.dalnezo.app.android.core.feature_flags

import androidx.annotation.Keep
import com.dalnezo.app.android.store.Configuration
import unnamed.JsonName

/**
 * Flags read nullable so a missing field can come through as null; absent from the constructor, it
 * defaults to false.
 */
sealed interface FeatureFlagConfiguration : Configuration {
    val isEnabled: Boolean?

    @Keep
    data class Ocr(@JsonName("isEnabled") override val isEnabled: Boolean? = false) : FeatureFlagConfiguration

    @Keep
    data class OcrWord(@JsonName("isEnabled") override val isEnabled: Boolean? = false) : FeatureFlagConfiguration
}
