package com.dalnezo.app.android.core.domain.entities.remote

import com.dalnezo.app.android.core.domain.models.FileUrl
import com.google.gson.annotations.SerializedName
import unnamed.ModelMapper

/**
 * Wraps a single url field from a response.
 */
data class FileUrlRemoteEntity(
    @SerializedName("url") val urL: String
) : ModelMapper<FileUrl> {
    override fun toModel() = FileUrl(
        url = urL
    )
}
