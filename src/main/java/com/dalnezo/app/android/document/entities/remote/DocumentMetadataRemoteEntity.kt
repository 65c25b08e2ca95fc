package com.dalnezo.app.android.document.entities.remote

import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.google.gson.annotations.SerializedName
import unnamed.FileType
import unnamed.getDateMillis

/**
 * Field names come from the SerializedName keys; updatedAt may be null, and every other field is non-null.
 */
data class DocumentMetadataRemoteEntity(
    @SerializedName("token") val token: String,
    @SerializedName("name") val name: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String?, // In some cases it's missing in the response and should be replaced with created_at
    @SerializedName("size") val size: Long,
    @SerializedName("mime") val mime: String,
    @SerializedName("scanned") val scanned: Boolean,
    @SerializedName("thumbnail") val thumbnail: String?
) {
    /**
     * A server record maps to a synced, unconfirmed, created entity with no local path, because
     * the file exists only remotely.
     */
    fun toLocalEntity() = SmallpdfDocumentEntity(
        name = name,
        size = size,
        documentType = FileType.fromMimeType(mime),
        status = DocumentEntityStatus.CREATED,
        localPath = null,
        remoteToken = token,
        scanned = scanned,
        autoUpload = false,
        createdAt = createdAt.getDateMillis(),
        syncStatus = DocumentEntitySyncStatus.SYNCED,
        localUpdateTime = updatedAtAdjusted,
        remoteUpdateTime = updatedAtAdjusted
    )
}
