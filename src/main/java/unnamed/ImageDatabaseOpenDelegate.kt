package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.image.db.ImageDatabase_Impl

class ImageDatabaseOpenDelegate(private val database: ImageDatabase_Impl) :
    SchemaDelegate(1, "ae0410136f6a3a39cdf9a5f4ae6710dd", "785426be12217f7a59679a910b1d8165") {
    override fun onCreate(connection: SQLiteConnection) {
        connection.execSql("CREATE TABLE IF NOT EXISTS `image_metadata` (`uri` TEXT NOT NULL, `position` INTEGER NOT NULL, `rotation` TEXT NOT NULL, `filterType` TEXT NOT NULL, `polygon` TEXT NOT NULL, PRIMARY KEY(`uri`))")
        connection.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Id 42 is the single fixed row Room reads back to verify the schema hash.
        connection.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae0410136f6a3a39cdf9a5f4ae6710dd')")
    }

    override fun onDropTables(connection: SQLiteConnection) {
        connection.execSql("DROP TABLE IF EXISTS `image_metadata`")
    }

    override fun onOpen(connection: SQLiteConnection) {
        database.internalInitInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // The invalidation tracker is set up before migrations run so table changes during them
        // are observed.
        database.internalInitInvalidationTracker(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onUpgrade(connection: SQLiteConnection) {
        RoomDatabaseUtils.dropFtsSyncTriggers(connection)
    }

    override fun validateSchema(connection: SQLiteConnection): SchemaDelegate.ValidationResult {
        // Only uri is marked as primary key position 1; the other columns carry 0 and all are
        // non-null with no default.
        val map = LinkedHashMap<String, TableInfo.Column>().apply {
            put("uri", TableInfo.Column(1, 1, "uri", "TEXT", null, true))
            put("position", TableInfo.Column(0, 1, "position", "INTEGER", null, true))
            put("rotation", TableInfo.Column(0, 1, "rotation", "TEXT", null, true))
            put("filterType", TableInfo.Column(0, 1, "filterType", "TEXT", null, true))
            put("polygon", TableInfo.Column(0, 1, "polygon", "TEXT", null, true))
        }
        val foreignKeys = LinkedHashSet<TableInfo.ForeignKey>()
        val indices = LinkedHashSet<TableInfo.Index>()
        val expected = TableInfo(
            "image_metadata", map, foreignKeys, indices
        )
        val found = TableInfo.read(
            connection, "image_metadata"
        )
        // Validation compares columns, foreign keys and indices; any difference fails with both
        // expected and found table descriptions for diagnosis.
        return if (expected != found) SchemaDelegate.ValidationResult(
            false,
            "image_metadata(com.dalnezo.app.android.image.entities.ImageMetadataLocalEntity).\n Expected:\n$expected\n Found:\n$found"
        )            else SchemaDelegate.ValidationResult(true, null)
    }
}
