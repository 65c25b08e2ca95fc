package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Gson maps the JSON keys "token" and "url" onto these renamed properties, so renaming the Kotlin
 * fields is safe.
 */
@Serializable
data class SignatureUploadRemoteEntity(
    @SerializedName("token")
    @SerialName("token")
    val fileToken: String,
    @SerializedName("url")
    @SerialName("url")
    val uploadUrl: String
)
