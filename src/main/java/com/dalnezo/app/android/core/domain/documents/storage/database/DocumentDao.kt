package com.dalnezo.app.android.core.domain.documents.storage.database

import kotlinx.coroutines.flow.Flow
import unnamed.Document

interface DocumentDao {
    suspend fun insert(document: LocalDocumentStorageDocument)

    suspend fun insertAll(documents: List<LocalDocumentStorageDocument>)

    suspend fun update(document: LocalDocumentStorageDocument)

    suspend fun deleteById(id: String)

    suspend fun deleteAll(ids: List<LocalDocument.Id>)

    // Deletes, then updates, then inserts, in this order.
    suspend fun sync(
        documentsToInsert: List<LocalDocumentStorageDocument>,
        documentsToUpdate: List<LocalDocumentStorageDocument>,
        idsToDelete: List<LocalDocument.Id>,
    ) {
        // Order matters if one document appears in more than one list: a later step can undo an
        // earlier one, so an id both deleted and inserted ends up present.
        deleteAll(idsToDelete)
        updateAll(documentsToUpdate)
        insertAll(documentsToInsert)
    }

    suspend fun updateAll(documents: List<LocalDocumentStorageDocument>)

    suspend fun deleteLocal()

    fun observeById(id: String): Flow<LocalDocumentStorageDocument?>

    suspend fun findById(id: String): LocalDocumentStorageDocument?

    suspend fun findCloudByStatuses(
        statuses: List<Document.SyncState>,
    ): List<LocalDocumentStorageDocument>

    fun observeAll(): Flow<List<LocalDocumentStorageDocument>>

    suspend fun findAll(): List<LocalDocumentStorageDocument>
}
