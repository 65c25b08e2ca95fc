package com.dalnezo.app.android.document.entities.local

import com.dalnezo.app.android.document.models.DocumentLocation
import java.util.UUID
import unnamed.FileType

/**
 * Defaults for id, size, createdAt and both update times let a new row be built before it has
 * storage or server data. createdAt and localUpdateTime take the clock at construction, so copy()
 * keeps the old values.
 */
data class SmallpdfDocumentEntity(
    val id: Long = 0,
    override val name: String,
    override val documentType: FileType,
    override val status: DocumentEntityStatus,
    override val operationId: UUID? = null,
    override val operationType: OperationType? = null,
    override val localPath: String?,
    override val size: Long = 0,
    override val createdAt: Long = System.currentTimeMillis(),
    val syncStatus: DocumentEntitySyncStatus,
    val remoteToken: String?,
    val scanned: Boolean,
    val autoUpload: Boolean,
    val localUpdateTime: Long = System.currentTimeMillis(),
    val remoteUpdateTime: Long = 0L
) : DocumentEntity {
    // Only synced documents take the server's update time.
    override val updatedAt: Long
        get() =
            when (syncStatus) {
                DocumentEntitySyncStatus.LOCAL -> {
                    localUpdateTime
                }
                DocumentEntitySyncStatus.SYNCED -> {
                    remoteUpdateTime
                }
                DocumentEntitySyncStatus.CHANGED_LOCALLY,
                DocumentEntitySyncStatus.CONFLICT -> {
                    localUpdateTime
                }
            }

    /**
     * Built once per instance on first read. A copy() that changes id gets a new instance, so its
     * DocumentId follows the new id.
     */
    private val documentIdHolder =
        lazy {
            DocumentId(id = id, location = DocumentLocation.SMALLPDF)
        }

    /**
     * Documents never uploaded have no token, so the local id stands in. For example, id 42 gives
     * "42".
     */
    override val analyticsToken: String
        get() = remoteToken ?: id.toString()

    override val documentId: DocumentId
        get() = documentIdHolder.value

    override val parentId: Long?
        get() = null

    @Suppress("LongParameterList")
    companion object {
        fun newOperationEntity(
            name: String,
            documentType: FileType,
            autoUpload: Boolean,
            operationId: UUID,
            operationType: OperationType
        ): SmallpdfDocumentEntity {
            // A new operation document starts as a DRAFT that exists only on the device, with no
            // file yet.
            return SmallpdfDocumentEntity(
                documentType = documentType,
                status = DocumentEntityStatus.DRAFT,
                syncStatus = DocumentEntitySyncStatus.LOCAL,
                remoteToken = null,
                scanned = false,
                name = name,
                autoUpload = autoUpload,
                operationId = operationId,
                operationType = operationType,
                localPath = null
            )
        }
    }

    /**
     * Returns a new instance and leaves this one unchanged.
     */
    override fun createWithOperation(operationId: UUID?, operationType: OperationType?) =
        copy(operationId = operationId, operationType = operationType)
}

/**
 * Only the server update times are compared, so local edits alone never count as a conflict.
 */
fun SmallpdfDocumentEntity.conflictsWith(entity: SmallpdfDocumentEntity): Boolean =
    remoteUpdateTime != entity.remoteUpdateTime
