package unnamed

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dalnezo.app.android.core.domain.documents.storage.database.DocumentsDatabase_Impl

class DocumentsDatabaseOpenDelegate(@JvmField val database: DocumentsDatabase_Impl) :
    RoomOpenDelegate(1, "56d5d26d589dc75c0772a8371caf273b", "26e19cafa66d72ba252f97edbb376ec2") {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`id` TEXT NOT NULL, `cloud_id` TEXT, `document_name` TEXT NOT NULL, `document_type` TEXT NOT NULL, `size` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER, `sync_status` TEXT NOT NULL, `location` TEXT NOT NULL, `local_path` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_document_name` ON `documents` (`document_name`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_document_created_at` ON `documents` (`created_at`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_document_updated_at` ON `documents` (`updated_at`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_document_sync_status` ON `documents` (`sync_status`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row with id 42 stores the identity hash, and it must equal the first hash passed to
        // the constructor or Room reports a schema mismatch on open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56d5d26d589dc75c0772a8371caf273b')")
    }

    /**
     * Only the documents table is dropped; room_master_table stays and is rewritten by
     * createAllTables.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `documents`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // The invalidation tracker must be set up on every open so that observers are notified
        // when the documents table changes.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    /**
     * Compares the live documents table with the expected definition, covering column types,
     * nullability, primary key position and all four indices, and fails with both descriptions
     * when anything differs.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columns: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The fourth argument of each column is its primary key position, so only id is set to 1,
        // matching the PRIMARY KEY(`id`) clause.
        columns.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        columns.put("cloud_id", TableInfo.Column("cloud_id", "TEXT", false, 0, null, 1))
        columns.put("document_name", TableInfo.Column("document_name", "TEXT", true, 0, null, 1))
        columns.put("document_type", TableInfo.Column("document_type", "TEXT", true, 0, null, 1))
        columns.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
        columns.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, 1))
        columns.put("updated_at", TableInfo.Column("updated_at", "INTEGER", false, 0, null, 1))
        columns.put("sync_status", TableInfo.Column("sync_status", "TEXT", true, 0, null, 1))
        columns.put("location", TableInfo.Column("location", "TEXT", true, 0, null, 1))
        columns.put("local_path", TableInfo.Column("local_path", "TEXT", false, 0, null, 1))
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
            return RoomOpenDelegate.ValidationResult(true, null)
        }
        return RoomOpenDelegate.ValidationResult(false, "documents(com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocumentStorageDocument).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead)
    }
}
