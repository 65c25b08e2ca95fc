/*
 * Exposes the app's documents through the Storage Access Framework as a single local root with one
 * flat level of children. Metadata comes from the document DAO. Files come from the device path,
 * the upload cache or a cloud download, tried in that order. Dependencies are fetched from the app
 * component through a Hilt entry point on first use, because the system creates the provider.
 */
package com.dalnezo.app.android.core.domain.documents

import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentDao
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import dagger.hilt.EntryPoints
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import unnamed.CacheService
import unnamed.Document as StoredDocument
import unnamed.DocumentLoadingMode
import unnamed.DocumentsService
import unnamed.LogDispatcher

/**
 * Serves the app's stored documents to other apps (authority
 * `com.dalnezo.app.android.storageprovider.documents`): one root whose children are the documents
 * that have a file on the device or in the cloud; the share task hands out their URIs.
 */
class DocumentsContentProvider : DocumentsProvider() {

    /** What the provider takes from the app component. */
    interface Dependencies {
        val service: DocumentDao
        val analytics: LogDispatcher
        val documentsCache: CacheService
        fun documentsService(): DocumentsService
    }

    /**
     * Resolved on first access, not in onCreate; calling it before the provider has a context
     * throws IllegalStateException.
     */
    private val dependencies: Dependencies by lazy {
        EntryPoints.get(context?.applicationContext ?: throw IllegalStateException("Context is null"), Dependencies::class.java)
    }

    override fun onCreate(): Boolean = true

    /**
     * One row describes the root; the root id doubles as its document id, which queryDocument
     * recognises.
     */
    override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(projection ?: ROOT_PROJECTION).apply {
        newRow().add(Root.COLUMN_ROOT_ID, ROOT_ID)
            .add(Root.COLUMN_DOCUMENT_ID, ROOT_ID)
            .add(Root.COLUMN_TITLE, context!!.getString(R.string.app_name))
            .add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY)
            .add(Root.COLUMN_ICON, context!!.applicationInfo.icon)
    }

    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor =
        MatrixCursor(projection ?: DEFAULT_PROJECTION).apply {
            if (documentId == ROOT_ID) {
                newRow().add(Document.COLUMN_DOCUMENT_ID, ROOT_ID)
                    .add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR)
                    .add(Document.COLUMN_DISPLAY_NAME, context!!.getString(R.string.app_name))
                    .add(Document.COLUMN_FLAGS, 0)
            } else {
                // An id with no stored document throws FileNotFoundException.
                addDocument(find(documentId) ?: throw FileNotFoundException("No document $documentId"))
            }
        }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection ?: DEFAULT_PROJECTION).apply {
            // The parent id is not consulted: every stored document with a local path or a cloud
            // id is listed, so a record with neither is never shown.
            runBlocking { dependencies.service.findAll() }.filter { it.localPath != null || it.cloudId != null }.forEach { addDocument(it) }
        }

    /** Serves the document's file, else the copy kept when it was uploaded, else one fetched from the cloud. */
    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor {
        val document = find(documentId) ?: throw FileNotFoundException("No document $documentId")
        // Each source is tried only if the one before has no regular file. A failed cloud load is
        // swallowed by runCatching and ends in the final FileNotFoundException.
        val file = document.localPath?.toFile()?.takeIf { it.isFile }
            ?: dependencies.documentsCache.fileOf(document.id, document.type).takeIf { it.isFile }
            ?: runCatching { runBlocking { dependencies.documentsService().loadDocument(documentId, DocumentLoadingMode(StoredDocument.Location.LOCAL)) } }
                .getOrNull()?.localPath?.toFile()
            ?: throw FileNotFoundException("No file for document $documentId")
        // The caller's mode string, such as "r" or "rw", is turned into open flags; parseMode
        // throws for a string it does not know.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * Blocks the calling thread until the DAO answers; returns null when no document has that id.
     */
    private fun find(documentId: String): LocalDocument? = runBlocking { dependencies.service.findById(documentId) }

    private fun MatrixCursor.addDocument(document: LocalDocument) {
        val shown = document.toDocument()
        // The row's id is the stored id, while the name, type, size and dates come from the
        // converted document. Last-modified falls back to the creation time when the document was
        // never updated.
        newRow().add(Document.COLUMN_DOCUMENT_ID, document.id.value)
            .add(Document.COLUMN_MIME_TYPE, shown.type.mimeType)
            .add(Document.COLUMN_DISPLAY_NAME, shown.name)
            .add(Document.COLUMN_SIZE, shown.size)
            .add(Document.COLUMN_LAST_MODIFIED, (shown.updatedAt ?: shown.createdAt).toEpochMilliseconds())
            .add(Document.COLUMN_FLAGS, 0)
    }

    companion object {
        const val AUTHORITY = "com.dalnezo.app.android.storageprovider.documents"
        private const val ROOT_ID = "root"

        @JvmField
        val ROOT_PROJECTION = arrayOf(
            Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS, Root.COLUMN_ICON,
        )

        @JvmField
        val DEFAULT_PROJECTION = arrayOf(
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS,
        )
    }
}
