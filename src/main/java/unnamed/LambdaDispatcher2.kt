package unnamed

import androidx.sqlite.SQLiteStatement
import com.dalnezo.app.android.core.domain.documents.DocumentsContentProvider

/**
 * Each kind casts p1 to its own type. An argument of another type throws ClassCastException.
 */
class LambdaDispatcher2(val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> { p1 as ViewHolderItem; Unit }
            1 -> { p1 as ActionContext; p1.state = DefaultEventAction; Unit }
            2 -> { p1 as ToolAction; "small" }
            3 -> { p1 as FileType; DocumentsContentProvider.DEFAULT_PROJECTION; p1.mimeType }
            4 -> { p1 as ViewHolderItem; Unit }
            5 -> { p1 as LinkedHashMap<String, Any?>; p1.put("type", "free_task"); Unit }
            6 -> { p1 as SignInState.IncompleteForm; p1.eventSink.invoke(SignInState.IncompleteForm.Event.FormSubmitted); Unit }
            else -> {
                // Any other kind reads column 0 of every row as an Int. Values are truncated from
                // Long, and duplicates collapse in the set.
                val statement = p1 as SQLiteStatement

                buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
        }

}
