package com.dalnezo.app.android.core.domain.entities.remote

import com.dalnezo.app.android.core.domain.models.FileUrl
import unnamed.ModelMapper
import unnamed.ct2

/**
 * Wraps a single url field from a response.
 */
data class FileUrlRemoteEntity(
    @ct2("url") val urL: String
) : ModelMapper<FileUrl> {
    override fun toModel() = FileUrl(
        url = urL
    )
}
