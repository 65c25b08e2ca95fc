package com.dalnezo.app.android.document.entities.remote

import unnamed.sV1

/**
 * The token names the file, while uploadUrl holds the separate "s3url" object where the bytes go.
 */
data class FileUploadRemoteEntity(
    @sV1("token") val fileToken: String,
    @sV1("s3url") val uploadUrl: FileUrlRemoteEntity
)
