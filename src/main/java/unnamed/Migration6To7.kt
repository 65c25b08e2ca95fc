package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration6To7(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    /**
     * The three tables are dropped with their rows; IF EXISTS keeps this from failing when one is
     * absent.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS image_metadata")
        database.execSQL("DROP TABLE IF EXISTS signatures")
        database.execSQL("DROP TABLE IF EXISTS users")
    }

    companion object {
        @JvmField
        val MIGRATION_6_7 = Migration6To7(6, 7)
    }
}
