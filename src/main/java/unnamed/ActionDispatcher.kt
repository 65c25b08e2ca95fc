package unnamed

import android.webkit.WebView
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocumentStorage
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocumentStorageDocument
import com.dalnezo.app.android.document.entities.local.OperationArgumentEntity
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.document.entities.remote.DocumentMetadataRemoteEntity
import com.dalnezo.app.android.document.entities.remote.getUpdatedAtAdjusted
import com.dalnezo.app.android.features.account.AccountManagementActivity

class ActionDispatcher(
    private val selector: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?) -> Any? {

    /**
     * Each selector expects specific types in first, second and the argument, and a mismatch fails
     * with a ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        return when (selector) {
            0 -> {
                val webView = first as WebView
                // Back navigation stays inside the web view while it has history, and only when it
                // has none does the activity's finishing path run.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    val activity = second as AccountManagementActivity
                    h.n(s13.o(activity), null, null, AccountManagementActivity.ResultFinisher(activity, null), 3)
                }
                Unit
            }
            1 -> {
                val it = o as String
                it.A((first as PatternBuilder).build(second as String, null), false)
            }
            2 -> {
                val storage = second as LocalDocumentStorage
                val connection = o as SQLiteConnection
                // The id is bound as text below and must be non-null, because a null id makes this
                // branch throw before the query runs.
                val rawStatement = connection.prepare("SELECT * FROM documents WHERE id = ?")
                val value = first as String?
                try {
                    if (value == null) {
                        throw IllegalStateException("Cannot bind NULLABLE value 'value' of inline class 'Id' to a NOT NULL column.")
                    } else {
                        rawStatement.bindText(1, value)
                        // Column positions are resolved by name, so reordering the table's columns
                        // does not break the reads below, while a missing column throws.
                        val id = getColumnIndexOrThrow(rawStatement, "id")
                        val cloudId = getColumnIndexOrThrow(rawStatement, "cloud_id")
                        val documentName = getColumnIndexOrThrow(rawStatement, "document_name")
                        val documentType = getColumnIndexOrThrow(rawStatement, "document_type")
                        val size = getColumnIndexOrThrow(rawStatement, "size")
                        val createdAt = getColumnIndexOrThrow(rawStatement, "created_at")
                        val updatedAt = getColumnIndexOrThrow(rawStatement, "updated_at")
                        val syncStatus = getColumnIndexOrThrow(rawStatement, "sync_status")
                        val location = getColumnIndexOrThrow(rawStatement, "location")
                        val localPath = getColumnIndexOrThrow(rawStatement, "local_path")
                        // The query must return at least one row, and only the first row is read.
                        if (!rawStatement.step()) {
                            throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocumentStorageDocument>.")
                        } else {
                            val idString = rawStatement.getText(id)
                            val cloudIdString = if (rawStatement.isNull(cloudId)) null else rawStatement.getText(cloudId)
                            val documentNameString = rawStatement.getText(documentName)
                            val docTypeString = if (rawStatement.isNull(documentType)) null else rawStatement.getText(documentType)
                            val converters = storage.converters
                            // A null or unrecognized document type aborts the read instead of
                            // producing a document without a type.
                            val docType = if (docTypeString != null) DocumentType.fromMimeType(docTypeString) else null
                            if (docType != null) {
                                val docSize = rawStatement.getLong(size)
                                val createdAtLong = if (rawStatement.isNull(createdAt)) null else rawStatement.getLong(createdAt)
                                // created_at must convert to a timestamp, while updated_at may
                                // remain null.
                                val createdAtTimestamp = converters.longToTimestamp(createdAtLong)
                                if (createdAtTimestamp != null) {
                                    val updatedAtLong = if (rawStatement.isNull(updatedAt)) null else rawStatement.getLong(updatedAt)
                                    val updatedAtTimestamp = converters.longToTimestamp(updatedAtLong)
                                    val syncStatusEnum = storage.syncStatusFromString(rawStatement.getText(syncStatus))
                                    val docLocation = storage.locationFromString(rawStatement.getText(location))
                                    val localPathString = if (rawStatement.isNull(localPath)) null else rawStatement.getText(localPath)
                                    val localPathTyped = converters.stringToPath(localPathString)
                                    LocalDocumentStorageDocument(
                                        docSize,
                                        docLocation,
                                        syncStatusEnum,
                                        docType,
                                        createdAtTimestamp,
                                        updatedAtTimestamp,
                                        LocalDocument.Id(idString),
                                        cloudIdString?.let { LocalDocument.CloudId(it) },
                                        documentNameString,
                                        localPathTyped,
                                    )
                                } else {
                                    throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
                                }
                            } else {
                                throw IllegalStateException("Expected NON-NULL 'com.dalnezo.app.android.core.domain.document_types.DocumentType', but it was NULL.")
                            }
                        }
                    }
                } finally {
                    // The statement is closed on every path, including each of the throws above.
                    rawStatement.close()
                }
            }
            3 -> {
                val connection = o as SQLiteConnection
                (first as OperationsDao_Impl).insertAdapter.insert(connection, second as OperationArgumentEntity)
                Unit
            }
            else -> {
                // Every selector other than 0 to 3 lands here, so this branch is the fallback as
                // well as a case of its own.
                val entity = o as SmallpdfDocumentEntity
                val metadata = first as DocumentMetadataRemoteEntity
                val basicRemoteUrl = second as String
                // syncedAt and updatedAt are both set from the same adjusted metadata value, so
                // the two fields match right after a sync.
                entity.copy(
                    url = basicRemoteUrl,
                    syncedAt = getUpdatedAtAdjusted(metadata),
                    updatedAt = getUpdatedAtAdjusted(metadata),
                )
            }
        }
    }
}
