package unnamed

import kotlinx.parcelize.Parcelize

/**
 * The screen key is parcelable, so it must hold only parcelable values.
 */
@Parcelize
data class DocumentsScreen(
    val tool: Tool2.ToolAction? = null,
    val filterMode: FilterMode = FilterMode.All,
    val selectionMode: SelectionState = SelectionState.Inactive,
    val importEnabled: Boolean = true,
) : ComposeModifierState {

    /**
     * The result returned to whoever opened the screen for selection: either a cancel or the
     * chosen documents.
     */
    sealed class SelectionResult : ScreenResult {
        @Parcelize
        data object UserCanceled : SelectionResult()
        @Parcelize
        data class DocumentsSelected(val documents: ArrayList<Document>) : SelectionResult()
    }

    /**
     * The per-document tool status shown as a notification, stamped with the time it was created.
     */
    sealed class ProcessState {
        data class Progress(
            val progress: Float,
            val tool: Tool2.ToolAction,
            val createdAt: Timestamp = DateUtils.now()
        ) : ProcessState()

        data class Failure(
            val createdAt: Timestamp = DateUtils.now(),
            val tool: Tool2.ToolAction,
            val failure: ToolError
        ) : ProcessState()
    }

    /**
     * A snapshot of the screen state; the UI sends every user action through eventSink instead of
     * changing this state.
     */
    data class State(
        val documents: DocumentList<Document>,
        val selectedDocuments: DocumentSet<Document.DocumentName>,
        val refreshingDocuments: Boolean,
        val documentsFilterMode: FilterMode,
        val documentsSelectionMode: SelectionState,
        val searchState: SearchState,
        val importEnabled: Boolean,
        val tool: Tool2.ToolAction?,
        val documentsForTool: DocumentSet<Document.DocumentName>?,
        val importDocuments: Boolean?,
        val documentNotifications: ToolsMap<Document.DocumentName, ProcessState>,
        val eventSink: (Event) -> Unit
    ) : ToolsUiState {
        sealed interface Event {
            data class DocumentClicked(val document: Document, val longClick: Boolean) : Event
            data class DocumentToolEvent(val navEvent: NavCommand) : Event
            data class DocumentMenuClicked(val document: Document) : Event
            data class DocumentImportEvent(val navEvent: NavCommand) : Event

            data object ImportDocuments : Event
            data object Refresh : Event

            sealed class SearchEvent : Event {
                data object Open : SearchEvent()
                data object Close : SearchEvent()
                data class QueryUpdated(val query: String) : SearchEvent()
            }
        }
    }
}
