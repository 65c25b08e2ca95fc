package unnamed

import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase_Impl

class DocumentsDatabaseOpenDelegate(@JvmField val database: DocumentsDatabase_Impl) :
    SchemaDelegate(1, "56d5d26d589dc75c0772a8371caf273b", "26e19cafa66d72ba252f97edbb376ec2") {

    override fun createAllTables(connection: SqlConnection) {
        SqliteUtils.execSQL(connection, "CREATE TABLE IF NOT EXISTS `documents` (`id` TEXT NOT NULL, `cloud_id` TEXT, `document_name` TEXT NOT NULL, `document_type` TEXT NOT NULL, `size` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER, `sync_status` TEXT NOT NULL, `location` TEXT NOT NULL, `local_path` TEXT, PRIMARY KEY(`id`))")
        SqliteUtils.execSQL(connection, "CREATE INDEX IF NOT EXISTS `idx_document_name` ON `documents` (`document_name`)")
        SqliteUtils.execSQL(connection, "CREATE INDEX IF NOT EXISTS `idx_document_created_at` ON `documents` (`created_at`)")
        SqliteUtils.execSQL(connection, "CREATE INDEX IF NOT EXISTS `idx_document_updated_at` ON `documents` (`updated_at`)")
        SqliteUtils.execSQL(connection, "CREATE INDEX IF NOT EXISTS `idx_document_sync_status` ON `documents` (`sync_status`)")
        SqliteUtils.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row with id 42 stores the identity hash, and it must equal the first hash passed to
        // the constructor or Room reports a schema mismatch on open.
        SqliteUtils.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56d5d26d589dc75c0772a8371caf273b')")
    }

    /**
     * Only the documents table is dropped; room_master_table stays and is rewritten by
     * createAllTables.
     */
    override fun dropAllTables(connection: SqlConnection) {
        SqliteUtils.execSQL(connection, "DROP TABLE IF EXISTS `documents`")
    }

    override fun onCreate(connection: SqlConnection) {
    }

    override fun onOpen(connection: SqlConnection) {
        // The invalidation tracker must be set up on every open so that observers are notified
        // when the documents table changes.
        database.internalInitInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SqlConnection) {
    }

    override fun onPostMigrate(connection: SqlConnection) {
        RoomDatabaseUtils.dropFtsSyncTriggers(connection)
    }

    /**
     * Compares the live documents table with the expected definition, covering column types,
     * nullability, primary key position and all four indices, and fails with both descriptions
     * when anything differs.
     */
    override fun onValidateSchema(connection: SqlConnection): SchemaDelegate.ValidationResult {
        val columns: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The first argument of each column is whether it is the primary key, so only id is set to
        // 1, matching the PRIMARY KEY(`id`) clause.
        columns.put("id", TableInfo.Column(1, 1, "id", "TEXT", null, true))
        columns.put("cloud_id", TableInfo.Column(0, 1, "cloud_id", "TEXT", null, false))
        columns.put("document_name", TableInfo.Column(0, 1, "document_name", "TEXT", null, true))
        columns.put("document_type", TableInfo.Column(0, 1, "document_type", "TEXT", null, true))
        columns.put("size", TableInfo.Column(0, 1, "size", "INTEGER", null, true))
        columns.put("created_at", TableInfo.Column(0, 1, "created_at", "INTEGER", null, true))
        columns.put("updated_at", TableInfo.Column(0, 1, "updated_at", "INTEGER", null, false))
        columns.put("sync_status", TableInfo.Column(0, 1, "sync_status", "TEXT", null, true))
        columns.put("location", TableInfo.Column(0, 1, "location", "TEXT", null, true))
        columns.put("local_path", TableInfo.Column(0, 1, "local_path", "TEXT", null, false))
        val foreignKeys = LinkedHashSet<TableInfo.ForeignKey>()
        val indices = LinkedHashSet<TableInfo.Index>()
        indices.add(TableInfo.Index("idx_document_name", false, listOf("document_name"), listOf("ASC")))
        indices.add(TableInfo.Index("idx_document_created_at", false, listOf("created_at"), listOf("ASC")))
        indices.add(TableInfo.Index("idx_document_updated_at", false, listOf("updated_at"), listOf("ASC")))
        indices.add(TableInfo.Index("idx_document_sync_status", false, listOf("sync_status"), listOf("ASC")))
        val tableInfo = TableInfo("documents", columns, foreignKeys, indices)
        val tableInfoRead = TableInfo.read(connection, "documents")
        // The comparison covers every column, index and foreign key, so a single extra index or a
        // nullability change on an existing install fails validation.
        if (tableInfo.equals(tableInfoRead)) {
            return SchemaDelegate.ValidationResult(true, null)
        }
        return SchemaDelegate.ValidationResult(false, "documents(com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocumentStorageDocument).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead)
    }
}
