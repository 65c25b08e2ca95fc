package unnamed

class DropGoogleDriveDocumentMigration(startVersion: Int, endVersion: Int) : SchemaMigration(startVersion, endVersion) {

    override fun migrate(database: SqlDatabase) {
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
