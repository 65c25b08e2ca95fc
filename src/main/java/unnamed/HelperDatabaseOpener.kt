package unnamed

import androidx.sqlite.SQLiteConnection

class HelperDatabaseOpener(@JvmField val openHelper: DatabaseOpenHelper) : ConnectionFactory {

    /**
     * The file name is ignored; every connection wraps the helper's single database.
     */
    override fun open(fileName: String): SQLiteConnection {
        return DatabaseConnection(openHelper.getDatabase())
    }
}
