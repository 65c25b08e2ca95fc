package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Tags an uploaded signature file ([token]) with its type and colour.
 */
data class SignatureAddTags(
    @SerializedName("token")
    val token: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("color")
    val color: String
)
