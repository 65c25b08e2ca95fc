package unnamed

object DropImageMetadataMigration : DatabaseMigration(1, 2) {

    override fun migrate(database: SqlDatabase) {
        // IF EXISTS lets the step succeed on databases that never created the table.
        database.execSQL("DROP TABLE IF EXISTS image_metadata")
    }
}
