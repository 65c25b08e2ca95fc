package com.dalnezo.app.android.core.domain.entities.remote

import com.dalnezo.app.android.core.domain.models.TemporaryStorageFile
import com.google.gson.annotations.SerializedName
import unnamed.ModelMapper

/**
 * Carries just the token of a temporary file.
 */
data class TemporaryStorageFileRemoteEntity(
    @SerializedName("token") val token: String
) : ModelMapper<TemporaryStorageFile> {
    override fun toModel() = TemporaryStorageFile(
        token = token
    )
}
