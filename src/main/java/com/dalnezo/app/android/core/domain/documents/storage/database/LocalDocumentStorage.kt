package com.dalnezo.app.android.core.domain.documents.storage.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import unnamed.Document.Location
import unnamed.Document.SyncState
import unnamed.RoomDatabase

class LocalDocumentStorage(
    private val db: RoomDatabase
) : DocumentDao {

    val converters = DocumentsDatabase.DocumentConverters

    private val insertAdapter = object : EntityInsertAdapter<LocalDocument>() {
        // INSERT OR REPLACE makes insert an upsert: a row with the same id is deleted and written
        // again, so every column takes the new entity's value.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `documents` (`id`,`cloud_id`,`document_name`,`document_type`,`size`,`created_at`,`updated_at`,`sync_status`,`location`,`local_path`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: LocalDocument) {
            val id: String? = entity.id.value
            // The id column is NOT NULL, so a null id fails here, before any value is bound,
            // rather than inside SQLite.
            if (id == null) error("Cannot bind NULLABLE value 'value' of inline class 'Id' to a NOT NULL column.")
            statement.bindText(1, id)
            val cloudId = entity.cloudId?.value
            if (cloudId == null) statement.bindNull(2) else statement.bindText(2, cloudId)
            statement.bindText(3, entity.name)
            val documentType = entity.type.mimeType
            if (documentType == null) statement.bindNull(4) else statement.bindText(4, documentType)
            statement.bindLong(5, entity.size)
            // A null timestamp is stored as SQL NULL; otherwise it is stored as epoch
            // milliseconds.
            entity.createdAt?.let { statement.bindLong(6, it.toEpochMilliseconds()) } ?: statement.bindNull(6)
            entity.updatedAt?.let { statement.bindLong(7, it.toEpochMilliseconds()) } ?: statement.bindNull(7)
            statement.bindText(8, syncStatusToString(entity.syncStatus) )
            statement.bindText(9, locationToString(entity.location))
            val localPath = entity.localPath?.toString()
            if (localPath == null) statement.bindNull(10) else statement.bindText(10, localPath)
        }
    }

    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<LocalDocument.Id>() {
        override fun createQuery(): String = "DELETE FROM `documents` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: LocalDocument.Id) {
            statement.bindText(1, entity.value)
        }
    }

    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<LocalDocument>() {

        // UPDATE OR REPLACE drops any other row that would clash on a unique column instead of
        // failing the whole update.
        override fun createQuery(): String = "UPDATE OR REPLACE `documents` SET `id` = ?,`cloud_id` = ?,`document_name` = ?,`document_type` = ?,`size` = ?,`created_at` = ?,`updated_at` = ?,`sync_status` = ?,`location` = ?,`local_path` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: LocalDocument) {
            val id: String? = entity.id.value
            if (id == null) error("Cannot bind NULLABLE value 'value' of inline class 'Id' to a NOT NULL column.")
            statement.bindText(1, id)
            val cloudId = entity.cloudId?.value
            if (cloudId == null) statement.bindNull(2) else statement.bindText(2, cloudId)
            statement.bindText(3, entity.name)
            val documentType = entity.type.mimeType
            if (documentType == null) statement.bindNull(4) else statement.bindText(4, documentType)
            statement.bindLong(5, entity.size)
            entity.createdAt?.let { statement.bindLong(6, it.toEpochMilliseconds()) } ?: statement.bindNull(6)
            entity.updatedAt?.let { statement.bindLong(7, it.toEpochMilliseconds()) } ?: statement.bindNull(7)
            statement.bindText(8, syncStatusToString(entity.syncStatus) )
            statement.bindText(9, locationToString(entity.location))
            val localPath = entity.localPath?.toString()
            if (localPath == null) statement.bindNull(10) else statement.bindText(10, localPath)
            // The WHERE id is bound from the same entity as the SET id, so this update cannot
            // rename a row; it only rewrites the row whose id matches.
            val whereId: String? = entity.id.value
            if (whereId == null) error("Cannot bind NULLABLE value 'value' of inline class 'Id' to a NOT NULL column.")
            statement.bindText(11, whereId)
        }
    }

    override suspend fun insert(document: LocalDocument) {
        performSuspending(db, false, true) { connection ->
            insertAdapter.insert(connection, document)
        }
    }

    override suspend fun findById(docId: String) = performSuspending(db, true, false, FindByIdAdapterCallable(this, docId))

    /**
     * Re-runs the query whenever the documents table changes, even if the changed row has a
     * different id.
     */
    override fun observeById(id: String) = createFlow(db, false, arrayOf("documents"), FindByIdAdapterCallable(this, id))

    override fun observeAll() = createFlow(db, false, arrayOf("documents"),
        object : AbstractSqlQuery<List<LocalDocument>>(this@LocalDocumentStorage){
            override val sql: String = "SELECT * FROM documents"

            override fun getResult(): List<LocalDocument> {
                return retrieveModels()
            }
        }
    )

    override suspend fun update(document: LocalDocument ) {
        performSuspending(db, false, true) { connection ->
            updateAdapter.handle(connection, document)
        }
    }

    override suspend fun deleteAll(ids: List<LocalDocument.Id>) {
        performSuspending(db, false, true) { connection ->
            deleteAdapter.handleMultiple(connection, ids)
        }
    }

    override suspend fun deleteById(docId: String) {
        performSuspending(db, false, true) { connection ->
            deleteAdapter.handle(connection, LocalDocument.Id(docId))
        }
    }

    override suspend fun insertAll(documents: List<LocalDocument>) {
        performSuspending(db, false, true) { connection ->
            insertAdapter.insert(connection, documents)
        }
    }

    override suspend fun updateAll(documents: List<LocalDocument>) {
        performSuspending(db, false, true) { connection ->
            updateAdapter.handleMultiple(connection, documents)
        }
    }

    override suspend fun sync(
        documentsToInsert: List<LocalDocument>,
        documentsToUpdate: List<LocalDocument>,
        idsToDelete: List<LocalDocument.Id>
    ) {
        // Runs the interface's default sync inside a single transaction.
        performInTransactionSuspending(db) {
            // Calls the interface's default body; each DAO call it makes joins the surrounding
            // transaction instead of committing on its own.
            super@LocalDocumentStorage.sync(documentsToInsert, documentsToUpdate, idsToDelete)
        }
    }

    /**
     * Rows with a null cloud_id are never returned, whatever their sync status.
     */
    override suspend fun findCloudByStatuses(statuses : List<SyncState>) = performSuspending(db, true, false, object : AbstractSqlQuery<List<LocalDocument>>(this) {
        override val sql = buildString {
            append("SELECT * FROM documents WHERE cloud_id IS NOT NULL AND sync_status IN (")
            // One placeholder per status, so the IN list and the bind loop below must stay the
            // same length; an empty list gives "IN ()", which matches no rows.
            appendPlaceholders(this, statuses.size)
            append(")")
        }

        override fun bind(stmt: SQLiteStatement) {
            statuses.forEachIndexed { i, type ->
                val argIndex = i + 1
                stmt.bindText(argIndex, syncStatusToString(type))
            }
        }

        override fun getResult(): List<LocalDocument> = retrieveModels()
    })

    override suspend fun findAll(): List<LocalDocument> = performSuspending(db, true, false, object : AbstractSqlQuery<List<LocalDocument>>(this) {
        override val sql = "SELECT * FROM documents"

        override fun getResult(): List<LocalDocument> = retrieveModels()
    })

    override suspend fun deleteLocal() {
        performSuspending(db, false, true, object : AbstractSqlQuery<Unit>(this) {
            override val sql = "DELETE FROM documents WHERE location = ?"

            override fun bind(stmt: SQLiteStatement) {
                // Uses the same mapping as the writers, so renaming an enum constant's string here
                // would leave old rows unmatched.
                stmt.bindText(1, locationToString(Location.LOCAL))
            }

        })
    }

    private class FindByIdAdapterCallable(
        document: LocalDocumentStorage,
        private val docId: String,
    ) : AbstractSqlQuery<LocalDocument?>(document) {

        override val sql = "SELECT * FROM documents WHERE id = ?"

        override fun bind(statement: SQLiteStatement) {
            statement.bindText(1, docId)
        }

        /**
         * id is matched with equality, so at most the first row is used; null means no document
         * has that id.
         */
        override fun getResult(): LocalDocument? = retrieveModels().firstOrNull()
    }

    companion object {
        /**
         * These strings are what is stored in the sync_status column; changing one would stop
         * existing rows from matching queries or reading back.
         */
        fun syncStatusToString(state: SyncState): String = when (state) {
            SyncState.PENDING -> "PENDING"
            SyncState.SYNCING -> "SYNCING"
            SyncState.SYNCED -> "SYNCED"
            SyncState.FAILED -> "FAILED"
        }
        /**
         * Any stored value outside the four known names throws, so a row written with an unknown
         * status fails to load.
         */
        fun syncStatusFromString(value: String): SyncState = when (value) {
            "PENDING" -> SyncState.PENDING
            "SYNCING" -> SyncState.SYNCING
            "SYNCED" -> SyncState.SYNCED
            "FAILED" -> SyncState.FAILED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

        /**
         * Stored in the location column, and deleteLocal matches on the LOCAL value, so these
         * strings must stay stable.
         */
        fun locationToString(location: Location): String = when (location) {
            Location.LOCAL -> "LOCAL"
            Location.CLOUD -> "CLOUD"
            Location.TEMPORARY -> "TEMPORARY"
        }
        /**
         * Throws on any unknown stored value, in the same way as syncStatusFromString.
         */
        fun locationFromString(value: String): Location = when (value) {
            "LOCAL" -> Location.LOCAL
            "CLOUD" -> Location.CLOUD
            "TEMPORARY" -> Location.TEMPORARY
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }
}
