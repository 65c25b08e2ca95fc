package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.entities.local.DocumentPreviewEntity

/**
 * Looks up the preview for one document at an exact updatedTime; returns null when none matches.
 */
class DocumentPreviewQuery(
    private val dao: DocumentPreviewStore,
    private val documentId: DocumentId,
    private val updatedTime: Long,
) : (SQLiteConnection) -> DocumentPreviewEntity? {
    override fun invoke(p1: SQLiteConnection): DocumentPreviewEntity? {
        // Bind indices are 1-based, in the order of the placeholders; LIMIT 1 means at most one
        // row is read.
        val _stmt: SQLiteStatement = p1.prepare("SELECT * FROM document_preview where documentId=? AND updatedTime=? LIMIT 1")
        try {
            _stmt.bindText(1, dao.converter.fromDocumentId(documentId))
            _stmt.bindLong(2, updatedTime)
            // Columns are looked up by name, so this fails at once if the table has no such
            // column.
            val _columnIndexOfDocumentId: Int = getColumnIndexOrThrow(_stmt, "documentId")
            val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
            val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updatedTime")
            val _columnIndexOfAccessTime: Int = getColumnIndexOrThrow(_stmt, "accessTime")
            val _result: DocumentPreviewEntity?
            if (_stmt.step()) {
                val _tmpDocumentId: DocumentId
                val _tmp: String
                _tmp = _stmt.getText(_columnIndexOfDocumentId)
                val _tmp_1: DocumentId? = dao.converter.toDocumentId(_tmp)
                // A stored id the converter cannot turn back into a DocumentId is an error rather
                // than a miss.
                if (_tmp_1 == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.dalnezo.app.android.document.entities.local.DocumentId', but it was NULL.")
                } else {
                    _tmpDocumentId = _tmp_1
                }
                val _tmpLocalPath: String
                _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath)
                val _tmpUpdatedTime: Long
                _tmpUpdatedTime = _stmt.getLong(_columnIndexOfUpdatedTime)
                val _tmpAccessTime: Long
                _tmpAccessTime = _stmt.getLong(_columnIndexOfAccessTime)
                _result = DocumentPreviewEntity(_tmpDocumentId, _tmpLocalPath, _tmpUpdatedTime,
                        _tmpAccessTime)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The statement is closed on success, on an exception, and on the null result alike.
            _stmt.close()
        }
    }
}
