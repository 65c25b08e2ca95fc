package com.dalnezo.app.android.core.domain.entities.local

import android.annotation.SuppressLint
import com.dalnezo.app.android.core.domain.models.StorageFile
import unnamed.ModelMapper
import unnamed.m17
import unnamed.v27

/**
 * Local row for a file; owner, localPath and thumbnail may be null, all other fields are required.
 */
data class StorageFileLocalEntity(
    val token: String,
    val owner: String?,
    val localPath: String?,
    val name: String,
    val createdAt: String,
    val scanned: Boolean,
    val size: Long,
    val type: String,
    val thumbnail: String?,
    val status: String
) : ModelMapper<StorageFile> {

    companion object {
        /**
         * createdAt and status are stored via toString, so toModel must parse exactly those forms
         * back.
         */
        fun StorageFile.toLocalEntity() = StorageFileLocalEntity(
            token = token,
            owner = owner,
            localPath = localPath,
            name = name,
            createdAt = createdAt.toString(),
            scanned = scanned,
            size = size,
            type = type,
            thumbnail = thumbnail,
            status = status.toString()
        )
    }

    /**
     * Converting back requires status to be a FileStatus name, or valueOf throws
     * IllegalArgumentException.
     */
    @SuppressLint("DefaultLocale")
    override fun toModel() = StorageFile(
        token = token,
        name = name,
        owner = owner,
        localPath = localPath,
        thumbnail = thumbnail,
        // createdAt is stored as an ISO offset date-time string
        createdAt = v27.l.b(createdAt, m17.d),
        size = size,
        type = type,
        scanned = scanned,
        status = StorageFile.FileStatus.valueOf(status)
    )
}
