package unnamed

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.sqlite.SQLiteConnection
import java.util.UUID

/**
 * Shared lambda implementation; [caseId] selects which action runs on the argument.
 */
class MultiActionHandler2(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {
    /**
     * The casts of arg, first and second are valid only for the pairing chosen by caseId; a wrong
     * pairing fails with ClassCastException at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                val updater = arg as StateAction.Updater
                (first as DocPreviewWorkflow).dismissOnboardTooltip()
                // Copies the selection state with the bitmask 15, marking which arguments are
                // defaults; only the 0 and false values are the ones applied.
                updater.state = SelectionState.copy(second as ItemSelectionState, 0, false, 15)
                return Unit
            }

            1 -> {
                // The statement is closed in finally so it is released even when binding or step
                // throws.
                val statement = (arg as SQLiteConnection).prepare("DELETE FROM image_metadata WHERE uri=?")
                val uri = second as Uri?
                try {
                    val uriString = uri?.toString()
                    // A null uri binds SQL NULL, and since "uri=?" is never true for NULL, no row
                    // is deleted in that case.
                    if (uriString == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, uriString)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }

            2 -> {
                val updater = arg as StateAction.Updater
                // The mask 253 marks every parameter but the tool item as defaulted, so the
                // booleans passed here stand in for defaults.
                updater.state = BaseScreenState.copy(
                    first as ScreenState,
                    (second as ValueHolder).value as ToolItem,
                    false,
                    false,
                    false,
                    253,
                )
                return Unit
            }

            3 -> {
                val operationId = second as UUID
                val statement = (arg as SQLiteConnection).prepare("DELETE FROM smallpdf_document WHERE operationId = ?")
                try {
                    val operationIdString = UuidConverter.uuidToString(operationId)
                    // A null converted id binds NULL, so the equality comparison matches nothing
                    // and no row is deleted.
                    if (operationIdString == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, operationIdString)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }

            else -> {
                when (arg as ProcessingState.Outcome.Failed.FailedEvent) {
                    ProcessingState.Outcome.Failed.FailedEvent.CloseFailedEvent -> {
                        (first as DocumentToolPresenter).navigator.navigate(null)
                    }

                    ProcessingState.Outcome.Failed.FailedEvent.RetryEvent -> {
                        // Retry stores a fresh random id; changing the MutableState value lets
                        // observers start a new operation under that id.
                        val operationId: String = DocumentOperation.OperationId.randomId()
                        (second as MutableState<DocumentOperation.OperationId>).value =
                            DocumentOperation.OperationId(operationId)
                    }
                }
                return Unit
            }
        }
    }
}
