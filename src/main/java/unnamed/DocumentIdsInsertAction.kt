package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.document.entities.local.DocumentId

/**
 * Inserts all ids through a single statement, so sql must have exactly one placeholder per id, in
 * list order.
 */
class DocumentIdsInsertAction(
    val sql: String,
    val documentIds: ArrayList<DocumentId>,
    val owner: DocumentPreviewStore
) :
    (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare(sql)
        try {
            // Statement parameters are 1-based.
            var index = 1

            documentIds.forEach { groupId ->
                statement.bindText(
                    index++, DocumentTypeConverter.fromDocumentId(groupId)
                )
            }

            // A single step executes the insert.
            statement.step()
        } finally {
            // Closed even when binding or stepping throws.
            statement.close()
        }
    }
}
