package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration4To5 : Migration(startVersion = 4, endVersion = 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // uri is the primary key, so each uri has at most one row. IF NOT EXISTS lets a rerun
        // pass.
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS image_metadata
            (uri TEXT NOT NULL,
            position INTEGER NOT NULL,
            rotation TEXT NOT NULL,
            filterType TEXT NOT NULL,
            polygon TEXT NOT NULL,
            documentPageUri TEXT,
            PRIMARY KEY(uri))
            """
        )
    }
}
