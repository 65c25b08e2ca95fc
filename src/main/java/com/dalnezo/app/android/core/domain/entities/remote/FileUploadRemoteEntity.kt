package com.dalnezo.app.android.core.domain.entities.remote

import com.dalnezo.app.android.core.domain.models.FileUploadUrl
import com.google.gson.annotations.SerializedName
import unnamed.ModelMapper

/**
 * Pairs the new file token with the URL the upload is sent to.
 */
data class FileUploadRemoteEntity(
    @SerializedName("token") val fileToken: String,
    @SerializedName("s3url") val uploadUrl: FileUrlRemoteEntity
) : ModelMapper<FileUploadUrl> {
    /**
     * Flattens the nested url object, so the model holds just the token and a plain upload URL
     * string.
     */
    override fun toModel() = FileUploadUrl(
        fileToken = fileToken,
        uploadUrl = uploadUrl.urL
    )
}
