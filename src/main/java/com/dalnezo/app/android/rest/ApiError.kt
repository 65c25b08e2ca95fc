package com.dalnezo.app.android.rest

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ApiError(
    @SerialName("error")
    val error: String
)
