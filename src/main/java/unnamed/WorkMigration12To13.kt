package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WorkMigration12To13(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // NULL network types become 0 so rows read after the migration always hold a value.
        db.execSQL("UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ")
        // x'' is an empty blob, so NULL triggers become an empty value rather than staying
        // missing.
        db.execSQL("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL")
    }

    companion object {
        @JvmField
        val MIGRATION_12_13: WorkMigration12To13 = WorkMigration12To13(12, 13)
    }
}
