package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.OperationType
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import java.util.UUID

/**
 * Runs the query on the given connection and maps every row to a document entity. An empty result
 * set gives an empty list.
 */
class UnlinkedQuery(val query: String, val args: List<String>, dao: DocumentDaoImpl) : Function1<SQLiteConnection, List<SmallpdfDocumentEntity>> {

    val rawMapper = dao

    override fun invoke(connection: SQLiteConnection): List<SmallpdfDocumentEntity> {
        val stmt = connection.prepare(this@UnlinkedQuery.query)
        try {
            // SQLite parameters are numbered from 1, so args[0] binds to the first placeholder.
            // Every argument is bound as text.
            var index = 1
            for (arg in this@UnlinkedQuery.args) {
                stmt.bindText(index, arg)
                index++
            }
            // Column positions are looked up by name once, before stepping. The select order of
            // the query does not matter, but every listed column must be present.
            val _columnIndexOfId = AppUtils2.getColumnIndexOrThrow(stmt, "id")
            val _columnIndexOfName = AppUtils2.getColumnIndexOrThrow(stmt, "name")
            val _columnIndexOfDocumentType = AppUtils2.getColumnIndexOrThrow(stmt, "documentType")
            val _columnIndexOfStatus = AppUtils2.getColumnIndexOrThrow(stmt, "status")
            val _columnIndexOfOperationId = AppUtils2.getColumnIndexOrThrow(stmt, "operationId")
            val _columnIndexOfOperationType = AppUtils2.getColumnIndexOrThrow(stmt, "operationType")
            val _columnIndexOfLocalPath = AppUtils2.getColumnIndexOrThrow(stmt, "localPath")
            val _columnIndexOfSize = AppUtils2.getColumnIndexOrThrow(stmt, "size")
            val _columnIndexOfCreatedAt = AppUtils2.getColumnIndexOrThrow(stmt, "createdAt")
            val _columnIndexOfSyncStatus = AppUtils2.getColumnIndexOrThrow(stmt, "syncStatus")
            val _columnIndexOfRemoteToken = AppUtils2.getColumnIndexOrThrow(stmt, "remoteToken")
            val _columnIndexOfScanned = AppUtils2.getColumnIndexOrThrow(stmt, "scanned")
            val _columnIndexOfAutoUpload = AppUtils2.getColumnIndexOrThrow(stmt, "autoUpload")
            val _columnIndexOfLocalUpdateTime = AppUtils2.getColumnIndexOrThrow(stmt, "localUpdateTime")
            val _columnIndexOfRemoteUpdateTime = AppUtils2.getColumnIndexOrThrow(stmt, "remoteUpdateTime")
            val _result = mutableListOf<SmallpdfDocumentEntity>()
            while (stmt.step()) {
                val _item: SmallpdfDocumentEntity
                val _tmpId: Long
                _tmpId = stmt.getLong(_columnIndexOfId)
                val _tmpName: String
                _tmpName = stmt.getText(_columnIndexOfName)
                val _tmpDocumentType: FileType
                val _tmp: String
                _tmp = stmt.getText(_columnIndexOfDocumentType)
                // Document type, status, operation type and sync status are stored as strings and
                // converted back here.
                _tmpDocumentType = this@UnlinkedQuery.rawMapper.typeConverters.toFileType(_tmp)
                val _tmpStatus: DocumentEntityStatus
                val _tmp_1: String
                _tmp_1 = stmt.getText(_columnIndexOfStatus)
                _tmpStatus = DocumentDaoImpl.stringToStatus(_tmp_1)
                // Nullable columns are checked with isNull before reading. Non-null columns are
                // read directly.
                val _tmpOperationId: UUID?
                val _tmp_2: String?
                if (stmt.isNull(_columnIndexOfOperationId)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = stmt.getText(_columnIndexOfOperationId)
                }
                _tmpOperationId = this@UnlinkedQuery.rawMapper.typeConverters.toUuid(_tmp_2)
                val _tmpOperationType: OperationType?
                if (stmt.isNull(_columnIndexOfOperationType)) {
                    _tmpOperationType = null
                } else {
                    val _tmp_3: String
                    _tmp_3 = stmt.getText(_columnIndexOfOperationType)
                    _tmpOperationType = DocumentDaoImpl.stringToOperationType(_tmp_3)
                }
                val _tmpLocalPath: String?
                if (stmt.isNull(_columnIndexOfLocalPath)) {
                    _tmpLocalPath = null
                } else {
                    _tmpLocalPath = stmt.getText(_columnIndexOfLocalPath)
                }
                val _tmpSize: Long
                _tmpSize = stmt.getLong(_columnIndexOfSize)
                val _tmpCreatedAt: Long
                _tmpCreatedAt = stmt.getLong(_columnIndexOfCreatedAt)
                val _tmpSyncStatus: DocumentEntitySyncStatus
                val _tmp_5: String
                _tmp_5 = stmt.getText(_columnIndexOfSyncStatus)
                _tmpSyncStatus = DocumentDaoImpl.stringToSyncStatus(_tmp_5)
                val _tmpRemoteToken: String?
                if (stmt.isNull(_columnIndexOfRemoteToken)) {
                    _tmpRemoteToken = null
                } else {
                    val _tmp_6: String
                    _tmp_6 = stmt.getText(_columnIndexOfRemoteToken)
                    _tmpRemoteToken = _tmp_6
                }
                val _tmpScanned: Boolean
                val _tmp_7: Int
                // Booleans are stored as integers, and any non-zero value reads as true. So 0
                // gives false, and 1 or 2 give true.
                _tmp_7 = stmt.getLong(_columnIndexOfScanned).toInt()
                _tmpScanned = _tmp_7 != 0
                val _tmpAutoUpload: Boolean
                val _tmp_8: Int
                _tmp_8 = stmt.getLong(_columnIndexOfAutoUpload).toInt()
                _tmpAutoUpload = _tmp_8 != 0
                val _tmpLocalUpdateTime: Long
                _tmpLocalUpdateTime = stmt.getLong(_columnIndexOfLocalUpdateTime)
                val _tmpRemoteUpdateTime: Long
                _tmpRemoteUpdateTime = stmt.getLong(_columnIndexOfRemoteUpdateTime)
                // All fields are positional, so this argument order must match the entity
                // constructor's parameter order.
                _item = SmallpdfDocumentEntity(_tmpId,_tmpName,_tmpDocumentType,_tmpStatus,_tmpOperationId,_tmpOperationType,_tmpLocalPath,_tmpSize,_tmpCreatedAt,_tmpSyncStatus,_tmpRemoteToken,_tmpScanned,_tmpAutoUpload,_tmpLocalUpdateTime,_tmpRemoteUpdateTime)
                _result.add(_item)
            }
            return _result
        } finally {
            // Closing in finally releases the statement even when binding, a converter or the
            // constructor throws.
            stmt.close()
        }
    }
}
