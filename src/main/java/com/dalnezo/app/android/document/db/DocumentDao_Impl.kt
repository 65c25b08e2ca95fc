/*
 * Reads, updates and deletes rows of the document table by hand against androidx SQLite
 * statements, in the way Room's generated DAOs do. Reads run read-only outside a transaction, and
 * writes run inside one. Every row goes through readEntities. Enums are stored by name, the file
 * type by MIME type, the operation id as UUID text and flags as integers.
 */
package com.dalnezo.app.android.document.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.OperationType
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import java.util.UUID
import unnamed.BaseDocumentDao
import unnamed.FileType
import unnamed.RoomDatabase

class DocumentDao_Impl(
    private val db: RoomDatabase
) : BaseDocumentDao() {

    /**
     * UPDATE OR ABORT rolls the statement back on a constraint violation. The whole row, id
     * included, is rewritten from the entity.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<SmallpdfDocumentEntity>() {
        override fun createQuery(): String = "UPDATE OR ABORT `smallpdf_document` SET `id` = ?,`name` = ?,`documentType` = ?,`status` = ?,`operationId` = ?,`operationType` = ?,`localPath` = ?,`size` = ?,`createdAt` = ?,`syncStatus` = ?,`remoteToken` = ?,`scanned` = ?,`autoUpload` = ?,`localUpdateTime` = ?,`remoteUpdateTime` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: SmallpdfDocumentEntity) {
            // Placeholders 1 to 15 follow the SET list in order and 16 is the WHERE id, so the id
            // is bound twice; adding a column means renumbering both.
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.documentType.mimeType)
            statement.bindText(4, entity.status.name)
            // Nullable columns bind NULL when absent, and readEntities turns NULL back into null.
            entity.operationId?.let { statement.bindText(5, it.toString()) } ?: statement.bindNull(5)
            entity.operationType?.let { statement.bindText(6, it.name) } ?: statement.bindNull(6)
            entity.localPath?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
            statement.bindLong(8, entity.size)
            statement.bindLong(9, entity.createdAt)
            statement.bindText(10, entity.syncStatus.name)
            entity.remoteToken?.let { statement.bindText(11, it) } ?: statement.bindNull(11)
            statement.bindBoolean(12, entity.scanned)
            statement.bindBoolean(13, entity.autoUpload)
            statement.bindLong(14, entity.localUpdateTime)
            statement.bindLong(15, entity.remoteUpdateTime)
            statement.bindLong(16, entity.id)
        }
    }

    /**
     * Returns every row of the table, in whatever order SQLite returns them.
     */
    override suspend fun getAllEntities(): List<SmallpdfDocumentEntity> = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM smallpdf_document").use { readEntities(it) }
    }

    /**
     * LIMIT 1 reads at most one row; no match gives null.
     */
    override suspend fun findFirstById(id: Long): SmallpdfDocumentEntity? = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM smallpdf_document WHERE id = ? LIMIT 1").use { statement ->
            statement.bindLong(1, id)
            readEntities(statement).firstOrNull()
        }
    }

    override suspend fun update(entity: SmallpdfDocumentEntity) {
        // Runs the adapter in a write transaction; a row with no matching id is left unchanged.
        performSuspending(db, false, true) { connection -> updateAdapter.handle(connection, entity) }
    }

    override suspend fun deleteByIds(ids: List<Long>) {
        // For ids [4, 9] this builds DELETE ... WHERE id IN (?,?), then binds 4 at index 1 and 9
        // at index 2.
        val sql = buildString {
            append("DELETE FROM smallpdf_document WHERE id IN (")
            // One placeholder per id, bound in the list's order.
            appendPlaceholders(this, ids.size)
            append(")")
        }
        performSuspending(db, false, true) { connection ->
            connection.prepare(sql).use { statement ->
                ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
                // One step runs the delete, which returns no rows.
                statement.step()
            }
        }
    }

    private fun readEntities(statement: SQLiteStatement): List<SmallpdfDocumentEntity> {
        // Indexes are resolved by name once, before the loop, and a missing column throws.
        val id = getColumnIndexOrThrow(statement, "id")
        val name = getColumnIndexOrThrow(statement, "name")
        val documentType = getColumnIndexOrThrow(statement, "documentType")
        val status = getColumnIndexOrThrow(statement, "status")
        val operationId = getColumnIndexOrThrow(statement, "operationId")
        val operationType = getColumnIndexOrThrow(statement, "operationType")
        val localPath = getColumnIndexOrThrow(statement, "localPath")
        val size = getColumnIndexOrThrow(statement, "size")
        val createdAt = getColumnIndexOrThrow(statement, "createdAt")
        val syncStatus = getColumnIndexOrThrow(statement, "syncStatus")
        val remoteToken = getColumnIndexOrThrow(statement, "remoteToken")
        val scanned = getColumnIndexOrThrow(statement, "scanned")
        val autoUpload = getColumnIndexOrThrow(statement, "autoUpload")
        val localUpdateTime = getColumnIndexOrThrow(statement, "localUpdateTime")
        val remoteUpdateTime = getColumnIndexOrThrow(statement, "remoteUpdateTime")
        val result = ArrayList<SmallpdfDocumentEntity>()
        while (statement.step()) {
            // Stored text must match the current enum names and the UUID format. An unknown
            // status, sync status or operation type makes valueOf throw, and a malformed operation
            // id throws in UUID.fromString; either failure ends the whole read.
            result += SmallpdfDocumentEntity(
                id = statement.getLong(id),
                name = statement.getText(name),
                documentType = FileType.fromMimeType(statement.getText(documentType)),
                status = DocumentEntityStatus.valueOf(statement.getText(status)),
                operationId = if (statement.isNull(operationId)) null else UUID.fromString(statement.getText(operationId)),
                operationType = if (statement.isNull(operationType)) null else OperationType.valueOf(statement.getText(operationType)),
                localPath = if (statement.isNull(localPath)) null else statement.getText(localPath),
                size = statement.getLong(size),
                createdAt = statement.getLong(createdAt),
                syncStatus = DocumentEntitySyncStatus.valueOf(statement.getText(syncStatus)),
                remoteToken = if (statement.isNull(remoteToken)) null else statement.getText(remoteToken),
                scanned = statement.getBoolean(scanned),
                autoUpload = statement.getBoolean(autoUpload),
                localUpdateTime = statement.getLong(localUpdateTime),
                remoteUpdateTime = statement.getLong(remoteUpdateTime),
            )
        }
        return result
    }
}
