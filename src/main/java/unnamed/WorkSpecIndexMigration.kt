package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WorkSpecIndexMigration(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets the migration run again on a database that already has the index.
        db.execSQL(
            """
    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)
    """
        )
    }

    companion object {
        @JvmField
        val MIGRATION_7_8: WorkSpecIndexMigration = WorkSpecIndexMigration(7, 8)
    }
}
