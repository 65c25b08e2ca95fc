package unnamed

class DatabaseCallback(
    val callback: DatabaseAction
) : RoomDatabase.Callback() {
    
    /**
     * Runs only when the database file is first created, not on each open.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        callback.invoke(db)
    }
}
