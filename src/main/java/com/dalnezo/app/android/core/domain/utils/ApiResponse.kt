package com.dalnezo.app.android.core.domain.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Wrapper for a payload sent under the "data" key; kept so its name survives shrinking.
 */
@Keep
data class ApiResponse<T>(@SerializedName("data") val data: T)
