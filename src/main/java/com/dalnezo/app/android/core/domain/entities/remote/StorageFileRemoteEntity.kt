package com.dalnezo.app.android.core.domain.entities.remote

import android.annotation.SuppressLint
import com.dalnezo.app.android.core.domain.entities.local.StorageFileLocalEntity
import com.dalnezo.app.android.core.domain.models.StorageFile
import com.google.gson.annotations.SerializedName
import unnamed.ModelMapper
import unnamed.m17
import unnamed.v27

/**
 * mime from the server becomes the type field in both local and model forms.
 */
data class StorageFileRemoteEntity(
    @SerializedName("token") val token: String,
    @SerializedName("name") val name: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("size") val size: Long,
    @SerializedName("mime") val mime: String,
    @SerializedName("scanned") val scanned: Boolean,
    @SerializedName("thumbnail") val thumbnail: String?
) : ModelMapper<StorageFile> {

    /**
     * Fresh server files have no local copy, so localPath is null and status is CLOUD_ONLY until
     * downloaded.
     */
    fun toLocalEntity(owner: String) = StorageFileLocalEntity(
        token = token,
        owner = owner,
        localPath = null,
        name = name,
        createdAt = createdAt,
        scanned = scanned,
        size = size,
        type = mime,
        thumbnail = thumbnail,
        status = StorageFile.FileStatus.CLOUD_ONLY.toString()
    )

    /**
     * Without an owner, the model has owner null; the caller supplies ownership only through
     * toLocalEntity.
     */
    @SuppressLint("DefaultLocale")
    override fun toModel() = StorageFile(
        token = token,
        name = name,
        owner = null,
        localPath = null,
        thumbnail = thumbnail,
        // createdAt arrives as an ISO offset date-time string
        createdAt = v27.l.b(createdAt, m17.d),
        size = size,
        type = mime,
        scanned = scanned,
        status = StorageFile.FileStatus.CLOUD_ONLY
    )
}
