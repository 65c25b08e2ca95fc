package com.dalnezo.app.android.rest

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wrapper for bodies whose payload sits under the "data" key.
 */
@Serializable
@Keep
data class ApiResponse<T>(
    @SerialName("data")
    val data: T
)
