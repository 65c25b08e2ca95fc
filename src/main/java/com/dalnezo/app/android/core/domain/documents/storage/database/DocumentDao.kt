package com.dalnezo.app.android.core.domain.documents.storage.database

import unnamed.Document
import unnamed.TransformingFlow

interface DocumentDao {
    suspend fun insert(document: LocalDocumentStorageDocument)

    suspend fun insertAll(documents: List<LocalDocumentStorageDocument>)

    suspend fun update(document: LocalDocumentStorageDocument)

    suspend fun deleteById(id: String)

    suspend fun deleteAll(documents: ArrayList<LocalDocumentStorageDocument>)

    // Deletes, then removes by id, then inserts, in this order.
    suspend fun sync(
        toDelete: ArrayList<LocalDocumentStorageDocument>,
        toRemove: ArrayList<String>,
        toInsert: ArrayList<LocalDocumentStorageDocument>,
    ) {
        // Order matters if one document appears in more than one list: a later step can undo an
        // earlier one, so an id both removed and inserted ends up present.
        deleteAll(toDelete)
        removeAll(toRemove)
        insertAll(toInsert)
    }

    suspend fun removeAll(ids: List<String>)

    fun observeById(id: String): TransformingFlow<LocalDocumentStorageDocument?>

    suspend fun findById(id: String): LocalDocumentStorageDocument?

    suspend fun findCloudByStatuses(
        statuses: List<Document.SyncState>,
    ): List<LocalDocumentStorageDocument>

    fun observeAll(): TransformingFlow<ArrayList<LocalDocumentStorageDocument>>

    suspend fun findAll(): List<LocalDocumentStorageDocument>
}
