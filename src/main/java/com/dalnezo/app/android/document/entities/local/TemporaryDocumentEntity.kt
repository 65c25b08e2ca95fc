package com.dalnezo.app.android.document.entities.local

import com.dalnezo.app.android.document.models.DocumentLocation
import java.util.UUID
import unnamed.FileType

/**
 * Temporary documents are never synced, so status and operation fields are fixed.
 */
data class TemporaryDocumentEntity(
    val id: Long = 0,
    override val name: String,
    override val documentType: FileType,
    override val localPath: String,
    override val size: Long,
    override val createdAt: Long
) : DocumentEntity {
    override val operationId = null
    override val operationType = null
    override val status = DocumentEntityStatus.CREATED
    override val parentId = null

    /**
     * The document is never updated, so its creation time serves as the update time.
     */
    override val updatedAt: Long
        get() = createdAt

    override val analyticsToken: String
        get() = id.toString()

    private val documentIdHolder =
        lazy {
            DocumentId(id = id, location = DocumentLocation.TEMPORARY)
        }

    override val documentId: DocumentId
        get() = documentIdHolder.value

    /**
     * Operations cannot be attached, so the same instance comes back unchanged.
     */
    override fun createWithOperation(operationId: UUID?, operationType: OperationType?) = this
}
