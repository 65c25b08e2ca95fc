package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DropImageMetadataMigration : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF EXISTS lets the step succeed on databases that never created the table.
        database.execSQL("DROP TABLE IF EXISTS image_metadata")
    }
}
