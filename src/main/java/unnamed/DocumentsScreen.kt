package unnamed

import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.PopResult
import com.slack.circuit.runtime.screen.Screen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize

/**
 * The screen key is parcelable, so it must hold only parcelable values.
 */
@Parcelize
data class DocumentsScreen(
    val tool: ToolCatalog.Tool? = null,
    val filterMode: FilterMode = FilterMode.All,
    val selectionMode: SelectionState = SelectionState.Inactive,
    /** The documents picked when the screen opens. */
    val selectedDocuments: List<Document.Id> = emptyList(),
    val importEnabled: Boolean = true,
) : Screen {

    /**
     * The result returned to whoever opened the screen for selection: either a cancel or the
     * chosen documents.
     */
    sealed class SelectionResult : PopResult {
        @Parcelize
        data object UserCanceled : SelectionResult()
        @Parcelize
        data class DocumentsSelected(val documents: ArrayList<Document.Id>) : SelectionResult()
    }

    /**
     * The per-document tool status shown as a notification, stamped with the time it was created.
     */
    sealed class ProcessState {
        data class Progress(
            val progress: Float,
            val tool: ToolCatalog.Tool,
            val createdAt: Instant = Clock.System.now()
        ) : ProcessState()

        data class Failure(
            val createdAt: Instant = Clock.System.now(),
            val tool: ToolCatalog.Tool,
            val failure: TaskResult
        ) : ProcessState()
    }

    /**
     * A snapshot of the screen state; the UI sends every user action through eventSink instead of
     * changing this state.
     */
    data class State(
        val documents: ImmutableList<Document>,
        val selectedDocuments: ImmutableSet<Document.Id>,
        val refreshingDocuments: Boolean,
        val documentsFilterMode: FilterMode,
        val documentsSelectionMode: SelectionState,
        val searchState: SearchState,
        val importEnabled: Boolean,
        val tool: ToolCatalog.Tool?,
        val documentsForTool: ImmutableSet<Document.Id>?,
        val importDocuments: Boolean?,
        val documentNotifications: ImmutableMap<Document.Id, ProcessState>,
        val eventSink: (Event) -> Unit
    ) : CircuitUiState {
        sealed interface Event {
            data class DocumentClicked(val document: Document, val longClick: Boolean) : Event
            data class DocumentToolEvent(val navEvent: NavEvent) : Event
            data class DocumentMenuClicked(val document: Document) : Event
            data class DocumentImportEvent(val navEvent: NavEvent) : Event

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
