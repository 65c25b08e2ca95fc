package com.dalnezo.app.android.core.domain.entities.remote

import com.dalnezo.app.android.core.domain.models.TemporaryStorageFile
import unnamed.ModelMapper
import unnamed.ct2

/**
 * Carries just the token of a temporary file.
 */
data class TemporaryStorageFileRemoteEntity(
    @ct2("token") val token: String
) : ModelMapper<TemporaryStorageFile> {
    override fun toModel() = TemporaryStorageFile(
        token = token
    )
}
