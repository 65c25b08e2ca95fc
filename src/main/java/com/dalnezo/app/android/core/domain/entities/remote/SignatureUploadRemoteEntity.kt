package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON keys "token" and "url" onto these renamed properties, so renaming the Kotlin
 * fields is safe.
 */
data class SignatureUploadRemoteEntity(
    @SerializedName("token")
    val fileToken: String,
    @SerializedName("url")
    val uploadUrl: String
)
