package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.entities.local.DocumentPreviewEntity
import java.util.ArrayList

/**
 * Room-backed store for document previews; every query runs through performSuspending, passing
 * read-only and in-transaction flags before the block.
 */
class DocumentPreviewStore(
    val db: RoomDatabase
) : DocumentPreviewRepository {

    val converter = DocumentTypeConverter()

    val insertAdapter = object : EntityInsertAdapter<DocumentPreviewEntity>() {
        override fun bind(statement: SQLiteStatement, entity: DocumentPreviewEntity) {
            // Bind indexes are 1-based and must match the column order in createQuery below.
            statement.bindText(1, converter.fromDocumentId(entity.documentId))
            statement.bindText(2, entity.localPath)
            statement.bindLong(3, entity.updatedTime)
            statement.bindLong(4, entity.accessTime)
        }

        // INSERT OR REPLACE means a second insert for the same documentId overwrites the row
        // instead of failing.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `document_preview` (`documentId`,`localPath`,`updatedTime`,`accessTime`) VALUES (?,?,?,?)"
    }

    override suspend fun insert(entry: DocumentPreviewEntity) {
        // Writes run with read-only false and inside a transaction.
        performSuspending(db, false, true, PreviewInsertBlock(1, this, entry))
    }

    override suspend fun loadItems(): List<DocumentPreviewEntity> {
        // Reads pass read-only true and no transaction.
        return performSuspending(db, true, false, PreviewLoadBlock(this, 2))
    }

    override suspend fun findByIds(documentIds: ArrayList<DocumentId>): List<DocumentPreviewEntity> {
        // The IN list gets one placeholder per id, so three ids give "IN ( ?,?,? )".
        val builder = StringBuilder("SELECT *  FROM document_preview WHERE documentId  IN ( ")
        // An empty list yields "IN (  )", which leaves no bound values in the statement.
        appendPlaceholders(builder, documentIds.size)
        val sql = builder.append(" )").toString()
        return performSuspending(db, true, false, PreviewQueryByIdsBlock(sql, documentIds, this, 0))
    }

    override suspend fun deleteByIds(documentIds: ArrayList<DocumentId>) {
        // Same placeholder scheme as findByIds; the id order in the list must match the bind order
        // used by the block.
        val builder = StringBuilder("DELETE FROM document_preview WHERE documentId IN (")
        appendPlaceholders(builder, documentIds.size)
        val sql = builder.append(")").toString()
        performSuspending(db, false, true, PreviewDeleteByIdsBlock(sql, documentIds, this))
    }

    override suspend fun updateAccessTime(
        documentId: DocumentId,
        accessTime: Long,
        expirationTime: Long
    ) {
        // The expiration time goes to the block together with the new access time; both are
        // applied in one write transaction.
        performSuspending(
            db,
            false,
            true,
            PreviewUpdateAccessTimeBlock(expirationTime, this, documentId, accessTime)
        )
    }

    override suspend fun findPreview(
        documentId: DocumentId,
        updatedTime: Long
    ): DocumentPreviewEntity? {
        return performSuspending(db, true, false, PreviewFindBlock(this, documentId, updatedTime))
    }
}
