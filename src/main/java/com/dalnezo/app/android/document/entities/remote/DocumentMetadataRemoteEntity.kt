package com.dalnezo.app.android.document.entities.remote

import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import unnamed.FileType
import unnamed.getDateMillis
import unnamed.sV1

/**
 * Field names come from the sV1 keys; updatedAt may be null, and every other field is non-null.
 */
data class DocumentMetadataRemoteEntity(
    @sV1("token") val token: String,
    @sV1("name") val name: String,
    @sV1("created_at") val createdAt: String,
    @sV1("updated_at") val updatedAt: String?, // In some cases it's missing in the response and should be replaced with created_at
    @sV1("size") val size: Long,
    @sV1("mime") val mime: String,
    @sV1("scanned") val scanned: Boolean,
    @sV1("thumbnail") val thumbnail: String?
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
