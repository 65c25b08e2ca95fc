/*
 * Runs one SQL statement as a function of a connection. invoke prepares sql, keeps the statement
 * in a field, lets the subclass bind arguments, then asks it for the result before the statement
 * is closed. Subclasses that return documents call retrieveModels from getResult, which maps each
 * row through the storage's converters.
 */
package com.dalnezo.app.android.core.domain.documents.storage.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import unnamed.FileType

/**
 * One query of [LocalDocumentStorage]: prepares [sql] on the connection it is run with, binds its
 * arguments and gives [getResult], which reads the rows of the `documents` table as documents.
 */
abstract class AbstractSqlQuery<T>(private val storage: LocalDocumentStorage) : (SQLiteConnection) -> T {
    abstract val sql: String

    /**
     * Set anew on each invoke and closed when invoke returns, so it is valid only inside bind and
     * getResult; one query object runs one invocation at a time.
     */
    lateinit var statement: SQLiteStatement

    open fun bind(stmt: SQLiteStatement) {
    }

    /**
     * By default the statement is stepped once and Unit is returned, for statements whose T is
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getResult(): T {
        statement.step()
        return Unit as T
    }

    override fun invoke(connection: SQLiteConnection): T = connection.prepare(sql).use { stmt ->
        statement = stmt
        bind(stmt)
        getResult()
    }

    /**
     * Column indexes are looked up once by name, throwing if a column is missing, then every
     * remaining row is read; an empty result gives an empty list.
     */
    fun retrieveModels(): List<LocalDocument> {
        val stmt = statement
        val id = getColumnIndexOrThrow(stmt, "id")
        val cloudId = getColumnIndexOrThrow(stmt, "cloud_id")
        val name = getColumnIndexOrThrow(stmt, "document_name")
        val type = getColumnIndexOrThrow(stmt, "document_type")
        val size = getColumnIndexOrThrow(stmt, "size")
        val createdAt = getColumnIndexOrThrow(stmt, "created_at")
        val updatedAt = getColumnIndexOrThrow(stmt, "updated_at")
        val syncStatus = getColumnIndexOrThrow(stmt, "sync_status")
        val location = getColumnIndexOrThrow(stmt, "location")
        val localPath = getColumnIndexOrThrow(stmt, "local_path")
        val converters = storage.converters
        val result = ArrayList<LocalDocument>()
        while (stmt.step()) {
            // A created_at value that the converter maps to null stops the read with
            // IllegalStateException; the other nullable columns stay null.
            result += LocalDocument(
                id = LocalDocument.Id(stmt.getText(id)),
                cloudId = if (stmt.isNull(cloudId)) null else unnamed.Document.CloudId(stmt.getText(cloudId)),
                name = stmt.getText(name),
                type = FileType.fromMimeType(stmt.getText(type)),
                size = stmt.getLong(size),
                createdAt = converters.longToTimestamp(stmt.getLong(createdAt))
                    ?: error("Expected NON-NULL 'created_at', but it was NULL."),
                updatedAt = converters.longToTimestamp(if (stmt.isNull(updatedAt)) null else stmt.getLong(updatedAt)),
                syncStatus = LocalDocumentStorage.syncStatusFromString(stmt.getText(syncStatus)),
                location = LocalDocumentStorage.locationFromString(stmt.getText(location)),
                localPath = converters.stringToPath(if (stmt.isNull(localPath)) null else stmt.getText(localPath)),
            )
        }
        return result
    }
}
