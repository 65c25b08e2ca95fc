package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DropGoogleDriveDocumentMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF EXISTS keeps the migration from failing on databases that never had the table.
        database.execSQL("DROP TABLE IF EXISTS `g_drive_document`")
    }

    companion object {
        /**
         * Moves the schema from version 14 to 15.
         */
        val instance = DropGoogleDriveDocumentMigration(14, 15)
    }
}
