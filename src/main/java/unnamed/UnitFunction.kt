package unnamed

import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument

/** Single-argument function whose behaviour is selected by [kind]. */
class UnitFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 2 ignore the argument and return Unit.
            0 -> {
                Unit
            }
            // Returns true only for a document whose syncState is SYNCED.
            1 -> {
                (p1 as LocalDocument).syncState === DocumentStatus.SyncState.SYNCED
            }
            2 -> {
                Unit
            }
            else -> {
                // The default branch turns autoUpload off for every row of the table.
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("UPDATE smallpdf_document SET autoUpload = ?")
                val autoUpload: Long = 0
                try {
                    statement.bindLong(1, autoUpload)
                    statement.step()
                }
                finally {
                    // The statement is closed even when binding or stepping throws.
                    statement.close()
                }
                Unit
            }
        }
    }
}
