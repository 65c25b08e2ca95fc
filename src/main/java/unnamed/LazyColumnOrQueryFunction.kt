package unnamed

import android.view.View
import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.document.entities.local.TemporaryDocumentEntity

/**
 * One function serves two jobs chosen by mode. 0 emits the reorder list items, and any other value
 * runs a temporary-document query. What primary, secondary and context hold depends on mode, and a
 * mismatched combination fails at the casts.
 */
internal class LazyColumnOrQueryFunction(
    private val primary: Any?,
    private val secondary: Any?,
    private val context: Any?,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = argument as LazyListBuilderScope
                val documents = (primary as DocumentsReorderScreen.State).documents
                val keySelector = DocumentKeyLambda(2)
                val contentTypeSelector = DocumentContentTypeLambda(3)
                val size = documents.size
                val itemKey = IndexedKeyLambda(0, keySelector, documents)
                val itemContentType = IndexedContentTypeLambda(2, contentTypeSelector, documents)
                val itemContent = DocumentItemContent(documents, secondary as PointerInputKey, context as View)
                scope.items(
                    size,
                    itemKey,
                    itemContentType,
                    ComposableContent(-632812321, true, itemContent)
                )
                return Unit
            }
            else -> {
                val ids = secondary as List<*>
                val temporaryDocumentDao = context as TemporaryDocumentDao
                val sqlConnection = argument as SQLiteConnection
                val statement = sqlConnection.prepare(primary as String)
                val result = ArrayList<TemporaryDocumentEntity>()
                try {
                    // SQL parameters are numbered from 1 and bound in list order. Every id must be
                    // a Number, or the cast throws.
                    var index = 1
                    for (element in ids) {
                        val number = element as Number
                        statement.bindLong(index, number.toLong())
                        index++
                    }
                    // Column indices are resolved once before stepping. A missing column throws
                    // before any row is read.
                    val columnIndexOrThrow = AppUtils2.getColumnIndexOrThrow(statement, "id")
                    val columnIndexOrThrow2 = AppUtils2.getColumnIndexOrThrow(statement, "name")
                    val columnIndexOrThrow3 = AppUtils2.getColumnIndexOrThrow(statement, "documentType")
                    val columnIndexOrThrow4 = AppUtils2.getColumnIndexOrThrow(statement, "localPath")
                    val columnIndexOrThrow5 = AppUtils2.getColumnIndexOrThrow(statement, "size")
                    val columnIndexOrThrow6 = AppUtils2.getColumnIndexOrThrow(statement, "createdAt")

                    // Produces one entity per row, in the order the statement returns them. No
                    // rows gives an empty list.
                    while (statement.step()) {
                        val id = statement.getLong(columnIndexOrThrow)
                        val name = statement.getText(columnIndexOrThrow2)
                        val typeName = statement.getText(columnIndexOrThrow3)
                        temporaryDocumentDao.documentTypeConverter.javaClass
                        val documentType = DocumentTypeConverter.toDocumentType(typeName)
                        val localPath = statement.getText(columnIndexOrThrow4)
                        val size = statement.getLong(columnIndexOrThrow5)
                        val createdAt = statement.getLong(columnIndexOrThrow6)
                        val entity = TemporaryDocumentEntity(id, name, documentType, localPath, size, createdAt)
                        result.add(entity)
                    }
                } finally {
                    // Closes the statement even if binding, column lookup or stepping throws. In
                    // that case the rows already read are not returned.
                    statement.close()
                }
                return result
            }
        }
    }
}
