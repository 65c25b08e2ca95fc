package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.entities.local.DocumentPreviewEntity
import unnamed.VerificationScreen.Content.Code.VerificationEvent

// Shared callback whose behaviour is chosen by kind: 0 loads document previews, otherwise handles verification events.
class DocumentPreviewLoader(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * obj is the per-call input: a SQLiteConnection when kind is 0, otherwise a VerificationEvent;
     * first, second and third hold different types in each mode.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val ids = second as ArrayList<*>
                val connection = obj as SQLiteConnection
                val statement = connection.prepare(first as String)
                // The finally block closes the prepared statement whether binding, column lookup
                // or row conversion throws, so a failed read still releases it.
                try {
                    // Query arguments are bound starting at index 1.
                    var index = 1
                    for (id in ids) {
                        // Each id takes the next placeholder in order, so the query text in first
                        // must hold exactly as many placeholders as there are ids.
                        statement.bindText(index, DocumentIdConverter.fromDocumentId(id as DocumentId))
                        index++
                    }
                    // Column positions are looked up once by name and reused for every row; a
                    // missing column throws here, before any row is read.
                    val documentIdColumn = StatementUtils.getColumnIndexOrThrow(statement, "documentId")
                    val localPathColumn = StatementUtils.getColumnIndexOrThrow(statement, "localPath")
                    val updatedTimeColumn = StatementUtils.getColumnIndexOrThrow(statement, "updatedTime")
                    val accessTimeColumn = StatementUtils.getColumnIndexOrThrow(statement, "accessTime")
                    val list = ArrayList<DocumentPreviewEntity>()
                    while (statement.step()) {
                        val rawId = statement.getText(documentIdColumn)
                        val documentId = DocumentIdConverter.toDocumentId(rawId)
                            ?: throw IllegalStateException("Expected NON-NULL 'com.dalnezo.app.android.document.entities.local.DocumentId', but it was NULL.")
                        val localPath = statement.getText(localPathColumn)
                        val updatedTime = statement.getLong(updatedTimeColumn)
                        val accessTime = statement.getLong(accessTimeColumn)
                        list.add(DocumentPreviewEntity(documentId, localPath, updatedTime, accessTime))
                    }
                    // An empty id list or no matching rows returns an empty list, not null.
                    return list
                } finally {
                    statement.close()
                }
            }
            else -> {
                val event = obj as VerificationEvent
                val codeState = second as MutableState<VerificationState>
                if (event is VerificationEvent.ValidateCode) {
                    // The flag is set only for a code of exactly six characters; shorter or longer
                    // codes leave it unchanged.
                    if (codeState.value.code.length == 6) {
                        (third as MutableState<Boolean>).value = true
                    }
                } else if (event is VerificationEvent.CodeChanged) {
                    codeState.value = event.value
                } else {
                    if (event !is VerificationEvent.Dismiss) {
                        // Any event other than ValidateCode, CodeChanged or Dismiss throws.
                        throw NoMatchingBranchException(0)
                    }
                    (first as AccountStateFactory).navigator.send(null)
                }
                return Unit
            }
        }
    }
}
