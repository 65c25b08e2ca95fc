package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tags an uploaded signature file ([token]) with its type and colour.
 */
@Serializable
data class SignatureAddTags(
    @SerializedName("token")
    @SerialName("token")
    val token: String,
    @SerializedName("type")
    @SerialName("type")
    val type: String,
    @SerializedName("color")
    @SerialName("color")
    val color: String
)
