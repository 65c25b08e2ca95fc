package unnamed

class HelperDatabaseOpener(@JvmField val openHelper: DatabaseOpenHelper) : ConnectionFactory {

    /**
     * The file name is ignored; every connection wraps the helper's single database.
     */
    override fun open(fileName: String): SqlConnection {
        return DatabaseConnection(openHelper.getDatabase())
    }
}
