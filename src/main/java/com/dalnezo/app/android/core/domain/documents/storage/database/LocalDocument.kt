package com.dalnezo.app.android.core.domain.documents.storage.database

import java.nio.file.Path
import kotlinx.datetime.Instant
import unnamed.Document
import unnamed.FileType
import unnamed.RemoteDocumentStorageDocument

typealias LocalDocumentStorageDocument = LocalDocument

data class LocalDocument(
    val id: Id,
    val cloudId: Document.CloudId?,
    val name: String,
    val type: FileType,
    val size: Long,
    val createdAt: Instant,
    val updatedAt: Instant?,
    val syncStatus: Document.SyncState,
    val location: Document.Location,
    val localPath: Path?,
) {
    constructor(document: Document) : this(
        id = Id(document.id.value),
        cloudId = document.cloudId,
        name = document.name,
        type = document.type,
        size = document.size,
        createdAt = document.createdAt,
        updatedAt = document.updatedAt,
        syncStatus = document.syncStatus,
        location = document.location,
        localPath = document.localPath,
    )

    /**
     * A remote document is taken as cloud-only and already synced, with no local file and no
     * update time.
     */
    constructor(document: RemoteDocumentStorageDocument, id: Id) : this(
        id = id,
        cloudId = Document.CloudId(document.id.value),
        name = document.name,
        type = FileType.fromMimeType(document.mime),
        size = document.size,
        createdAt = document.createdAt,
        updatedAt = null,
        syncStatus = Document.SyncState.SYNCED,
        location = Document.Location.CLOUD,
        localPath = null
    )

    /**
     * Reuses the remote id as the local id, so both ids match for documents first seen in the
     * cloud.
     */
    constructor(document: RemoteDocumentStorageDocument) : this(document, Id(document.id.value))

    fun toDocument(): Document {
        return Document(
            id = id.toDocumentId(),
            cloudId = cloudId,
            name = Document.Names.ensureTypeSuffix(name, type),
            type = type,
            size = size,
            createdAt = createdAt,
            updatedAt = updatedAt,
            syncStatus = syncStatus,
            location = location,
            localPath = localPath,
        )
    }

    /**
     * Wraps the string id so a local id can't be mixed up with other string values, at no runtime
     * cost.
     */
    @JvmInline
    value class Id(val value: String) {
        fun toDocumentId(): Document.Id = Document.Id(value)
    }
}
