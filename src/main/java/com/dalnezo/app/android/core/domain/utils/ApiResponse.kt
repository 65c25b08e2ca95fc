package com.dalnezo.app.android.core.domain.utils

import androidx.annotation.Keep
import unnamed.JsonName

/**
 * Wrapper for a payload sent under the "data" key; kept so its name survives shrinking.
 */
@Keep
data class ApiResponse<T>(@JsonName("data") val data: T)
