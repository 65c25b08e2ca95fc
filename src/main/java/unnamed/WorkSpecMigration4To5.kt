package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WorkSpecMigration4To5(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion)
{
    override fun migrate(db: SupportSQLiteDatabase) {
        // Both columns are NOT NULL, so existing rows need the DEFAULT -1; SQLite rejects the
        // ALTER without a default.
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1")
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1")
    }

    companion object {
        @JvmField
        val MIGRATION_4_5: WorkSpecMigration4To5 = WorkSpecMigration4To5(4, 5)
    }
}
