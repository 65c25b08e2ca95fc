package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocumentStorage
import java.nio.file.Path
import kotlinx.datetime.Instant

/**
 * Binds one text parameter per filter, runs sql, and maps each row to a LocalDocument.
 */
internal class DocumentsQuery(
    private val sql: String,
    private val filters: List<Document.SyncStatus>,
    private val storage: LocalDocumentStorage,
) : Function1<SQLiteConnection, List<LocalDocument>> {
    override fun invoke(_connection: SQLiteConnection): List<LocalDocument> {
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
            // SQLite bind indexes start at 1, so sql needs exactly one placeholder per filter, in
            // the same order as filters.
            var _argIndex: Int = 1
            for (_item: Document.SyncStatus in filters) {
                val _tmp: String = storage.syncStatusToString(_item)
                _stmt.bindText(_argIndex, _tmp)
                _argIndex++
            }
            // Throws if the result set lacks any of these columns.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCloudId: Int = getColumnIndexOrThrow(_stmt, "cloud_id")
            val _columnIndexOfDocumentName: Int = getColumnIndexOrThrow(_stmt, "document_name")
            val _columnIndexOfDocumentType: Int = getColumnIndexOrThrow(_stmt, "document_type")
            val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
            val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
            val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
            val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
            val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
            val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "local_path")
            // No matching rows gives an empty list.
            val _result: MutableList<LocalDocument> = mutableListOf()
            while (_stmt.step()) {
                val _item_1: LocalDocument
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpCloudId: String?
                if (_stmt.isNull(_columnIndexOfCloudId)) {
                    _tmpCloudId = null
                } else {
                    _tmpCloudId = _stmt.getText(_columnIndexOfCloudId)
                }
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfDocumentName)
                val _tmpDocumentType: DocumentType?
                val _tmp_1: String?
                if (_stmt.isNull(_columnIndexOfDocumentType)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getText(_columnIndexOfDocumentType)
                }
                // A NULL document_type, or a type that fromMimeType maps to null, throws and
                // aborts the whole query.
                _tmpDocumentType = _tmp_1?.let {
                    DocumentType.fromMimeType(it)
                } ?: error("Expected NON-NULL 'com.dalnezo.app.android.core.domain.document_types.DocumentType', but it was NULL.")
                val _tmpSize: Long
                _tmpSize = _stmt.getLong(_columnIndexOfSize)
                val _tmpCreatedAt: Instant?
                val _tmp_2: Long?
                if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getLong(_columnIndexOfCreatedAt)
                }
                // A NULL created_at throws, as does a null result from longToTimestamp.
                _tmpCreatedAt = DocumentsDatabase.DocumentConverters.longToTimestamp(_tmp_2) ?: error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
                val _tmpUpdatedAt: Instant?
                val _tmp_3: Long?
                if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _stmt.getLong(_columnIndexOfUpdatedAt)
                }
                // updated_at may be NULL and stays null.
                _tmpUpdatedAt = DocumentsDatabase.DocumentConverters.longToTimestamp(_tmp_3)
                val _tmpSyncStatus: Document.SyncStatus
                val _tmp_4: String
                // sync_status and location are read without a NULL check, so these columns are
                // expected to be non-null.
                _tmp_4 = _stmt.getText(_columnIndexOfSyncStatus)
                _tmpSyncStatus = storage.syncStatusFromString(_tmp_4)
                val _tmpLocation: Document.StorageLocation
                val _tmp_5: String
                _tmp_5 = _stmt.getText(_columnIndexOfLocation)
                _tmpLocation = storage.locationFromString(_tmp_5)
                val _tmpLocalPath: Path?
                val _tmp_6: String?
                if (_stmt.isNull(_columnIndexOfLocalPath)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _stmt.getText(_columnIndexOfLocalPath)
                }
                _tmpLocalPath = DocumentsDatabase.DocumentConverters.stringToPath(_tmp_6)
                // The arguments are positional and follow LocalDocument's parameter order, not the
                // column order.
                _item_1 = LocalDocument(_tmpSize,_tmpLocation,_tmpSyncStatus,_tmpDocumentType,_tmpCreatedAt,_tmpUpdatedAt,_tmpId,_tmpCloudId,_tmpName,_tmpLocalPath)
                _result.add(_item_1)
            }
            return _result
        } finally {
            // Runs even when binding or row mapping throws.
            _stmt.close()
        }
    }
}
