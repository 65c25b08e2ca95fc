package unnamed

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dalnezo.app.android.core.domain.db.AppDatabase_Impl

/**
 * Schema version 2. The first hash must match the identity hash stored in room_master_table, or
 * Room treats the on-disk schema as a different one.
 */
public class SignatureDatabaseDelegate(
    val database: AppDatabase_Impl
) : RoomOpenDelegate(2, "ebc4c7af1d345b9414e4006ddd5eb052", "1de7b10c9bab84a612687805772530de") {

    override fun createAllTables(connection: SQLiteConnection) {
        // The composite primary key allows at most one row per type and source pair. Token, path
        // and color belong to that row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `signatures` (`token` TEXT NOT NULL, `type` INTEGER NOT NULL, `localPath` TEXT NOT NULL, `color` TEXT NOT NULL, `source` TEXT NOT NULL, PRIMARY KEY(`type`, `source`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 holds the identity hash, which must equal the first hash passed to the
        // constructor.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebc4c7af1d345b9414e4006ddd5eb052')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `signatures`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Invalidation tracking starts on every open, so observers are notified of later writes.
        database.initInvalidationTracker(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before any migration runs; the schema here declares no FTS
        // tables.
        dropFtsSyncTriggers(connection)
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSignatures: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // A position of 0 means the column is not in the primary key. Type is 1 and source is 2,
        // matching PRIMARY KEY(type, source).
        _columnsSignatures.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSignatures.put("type", TableInfo.Column("type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSignatures.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSignatures.put("color", TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSignatures.put("source", TableInfo.Column("source", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSignatures: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSignatures: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoSignatures: TableInfo = TableInfo("signatures", _columnsSignatures, _foreignKeysSignatures, _indicesSignatures)
        val _existingSignatures: TableInfo = TableInfo.read(connection, "signatures")
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // fails validation, and both schemas go into the message.
        if (!_infoSignatures.equals(_existingSignatures)) {
            return RoomOpenDelegate.ValidationResult(false, "signatures(com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity).\n"
                    + " Expected:\n" + _infoSignatures + "\n"
                    + " Found:\n" + _existingSignatures)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
