package com.dalnezo.app.android.document.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * The token names the file, while uploadUrl holds the separate "s3url" object where the bytes go.
 */
data class FileUploadRemoteEntity(
    @SerializedName("token") val fileToken: String,
    @SerializedName("s3url") val uploadUrl: FileUrlRemoteEntity
)
