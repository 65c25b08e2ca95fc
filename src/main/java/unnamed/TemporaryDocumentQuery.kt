package unnamed

import com.dalnezo.app.android.document.entities.local.TemporaryDocumentEntity

/**
 * Lists temporary documents created strictly before createdBefore; an equal timestamp is excluded.
 */
class TemporaryDocumentQuery(private val createdBefore: Long, private val dao: TemporaryDocumentDao) : (SQLiteConnection) -> List<TemporaryDocumentEntity> {
    override fun invoke(p1: SQLiteConnection): List<TemporaryDocumentEntity> {
        val _stmt: SQLiteStatement = p1.prepare("SELECT * FROM temporary_document WHERE createdAt < ?")
        try {
            _stmt.bindLong(1, createdBefore)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfDocumentType: Int = getColumnIndexOrThrow(_stmt, "documentType")
            val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
            val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
            val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
            // Empty when no rows match; the rows are not ordered, since the query has no ORDER BY.
            val _result: MutableList<TemporaryDocumentEntity> = mutableListOf()
            // Each step moves to the next row until false; all matching rows are read into memory.
            while (_stmt.step()) {
                val _item: TemporaryDocumentEntity
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpDocumentType: FileType
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfDocumentType)
                // The document type text goes through the DAO converter, which may throw on an
                // unknown value.
                _tmpDocumentType = dao.typeConverter.toFileType(_tmp)
                val _tmpLocalPath: String
                _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                val _tmpSize: Long
                _tmpSize = _stmt.getLong(_columnIndexOfSize)
                val _tmpCreatedAt: Long
                _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                _item = TemporaryDocumentEntity(_tmpId, _tmpName, _tmpDocumentType, _tmpLocalPath, _tmpSize, _tmpCreatedAt)
                _result.add(_item)
            }
            return _result
        } finally {
            // Closed in finally so the statement is released even if converting a row throws.
            _stmt.close()
        }
    }
}
