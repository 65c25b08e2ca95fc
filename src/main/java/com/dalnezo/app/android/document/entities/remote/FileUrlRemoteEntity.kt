package com.dalnezo.app.android.document.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Wraps the single "url" field of a nested response object.
 */
data class FileUrlRemoteEntity(
    @SerializedName("url") val url: String
)
