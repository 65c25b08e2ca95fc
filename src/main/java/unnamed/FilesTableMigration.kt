package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FilesTableMigration(
  startVersion: Int,
  endVersion: Int,
) : Migration(startVersion, endVersion) {
  override fun migrate(database: SupportSQLiteDatabase) {
    // Each column is added in its own statement, as SQLite's ALTER TABLE adds one column at a
    // time.
    database.execSQL(
      "ALTER TABLE files ADD COLUMN owner TEXT DEFAULT NULL"
    )

    database.execSQL(
      "ALTER TABLE files ADD COLUMN localPath TEXT DEFAULT NULL"
    )

    // Existing rows get 'CLOUD_ONLY', since a NOT NULL column added to filled rows needs a
    // default.
    database.execSQL(
      "ALTER TABLE files ADD COLUMN status TEXT NOT NULL DEFAULT 'CLOUD_ONLY'"
    )
  }

  companion object {
    @JvmField
    val MIGRATION_1_2 = FilesTableMigration(1, 2)
  }
}
