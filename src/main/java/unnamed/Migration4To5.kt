package unnamed

internal object Migration4To5 : MigrationBase(startVersion = 4, endVersion = 5) {
    override fun migrate(database: DatabaseHandle) {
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
