package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.slack.circuit.foundation.onNavEvent
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.presenter.Presenter
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DocumentsPresenter(
    val navigator: Navigator,
    val screen: DocumentsScreen,
    val documentsService: DocumentsService,
) : Presenter<DocumentsScreen.State> {

    interface Factory {
        fun create(navigator: Navigator, screen: DocumentsScreen): DocumentsPresenter
    }

    @Composable
    override fun present(): DocumentsScreen.State {
        val queryState = rememberRetained { mutableStateOf(SearchState()) }
        // Rebuilt whenever the filter mode or query changes, so the flow always filters with the
        // current query.
        val filteredDocuments = rememberRetained(screen.filterMode, queryState.value) {
            documentsService.documents.map { buildFilteredList(it, queryState.value) }
        }
        // Seeded with a synchronous filter of the service's current value so the first frame
        // already shows a filtered list instead of an empty one.
        val documents = filteredDocuments.collectAsState(
            buildFilteredList(documentsService.documents.value, queryState.value),
        )
        val documentStates = rememberRetained { mutableStateMapOf<Document.Id, DocumentsScreen.ProcessState>() }
        val selectedDocuments = rememberRetained { mutableStateListOf<Document.Id>().apply { addAll(screen.selectedDocuments) } }
        val selectionMode = rememberRetained(screen.selectionMode) {
            mutableStateOf(screen.selectionMode)
        }
        // Keyed on the document list, so any change to the documents drops back out of import
        // mode.
        val importSelectedDocuments = rememberRetained(documents.value) {
            mutableStateOf(false)
        }
        val refreshing = rememberRetained { mutableStateOf(false) }
        val scope = rememberCoroutineScope()

        // A range ending at 1 clears the previous selection before toggling
        fun updateSelection(id: Document.Id, range: IntRange) {
            // Membership is read before the snapshot, so the toggle direction reflects the state
            // prior to any clear.
            val isSelected = selectedDocuments.contains(id)
            // Clearing and toggling commit together, so observers never see the emptied list on
            // its own.
            Snapshot.withMutableSnapshot {
                // Clearing when the range ends at 1 runs before the toggle, so a document that was
                // selected is removed from an already empty list and nothing ends up selected.
                if (range.last == 1) {
                    selectedDocuments.clear()
                }
                if (isSelected) {
                    selectedDocuments.remove(id)
                } else {
                    selectedDocuments.add(id)
                }
            }
        }

        LaunchedEffect(Unit) {
            // Leaving the screen's starting selection mode discards the current selection;
            // returning to it keeps whatever is selected.
            snapshotFlow { selectionMode.value }.collect { mode ->
                if (mode != screen.selectionMode) {
                    selectedDocuments.clear()
                }
            }
        }
        LaunchedEffect(documents.value) {
            // Drops selections whose document is no longer in the filtered list; non-document
            // items are kept.
            selectedDocuments.removeAll { id -> documents.value.none { it.id == id } }
            // An empty selection resets the mode to the screen's starting mode.
            if (selectedDocuments.isEmpty()) {
                selectionMode.value = screen.selectionMode
            }
        }
        LaunchedEffect(Unit) {
            // Statuses are merged; a task's succeeded documents lose theirs when it finishes, and
            // entries for vanished documents stay in the map.
            documentsService.events.collect { event ->
                when (event) {
                    is TaskNotification.TaskProgress -> (event.detail as? TaskNotification.TaskNotificationOther.FileProgress)?.let {
                        documentStates[Document.Id(it.id)] = DocumentsScreen.ProcessState.Progress(it.progress, event.task.tool)
                    }
                    is TaskNotification.TaskFinished -> when (val outcome = event.outcome) {
                        is TaskNotification.TaskFinished.TaskOutcome.Success -> outcome.failures.also { outcome.outputs.keys.forEach(documentStates::remove) }
                        is TaskNotification.TaskFinished.TaskOutcome.TaskFailure -> outcome.failures
                    }.forEach { (id, failure) ->
                        documentStates[id] = DocumentsScreen.ProcessState.Failure(tool = event.task.tool, failure = failure)
                    }
                }
            }
        }

        return DocumentsScreen.State(
            documents.value,
            selectedDocuments.toImmutableSet(),
            refreshing.value,
            screen.filterMode,
            selectionMode.value,
            queryState.value,
            screen.importEnabled,
            screen.tool,
            if (screen.tool != null) selectedDocuments.toImmutableSet() else null,
            importSelectedDocuments.value,
            documentStates.toMap().toImmutableMap(),
        ) { event ->
            when (event) {
                // While documents are picked a click toggles the selection; otherwise it opens the
                // document.
                is DocumentsScreen.State.Event.DocumentClicked -> when (val mode = selectionMode.value) {
                    is SelectionState.Active -> updateSelection(event.document.id, mode.range)
                    SelectionState.Inactive ->
                        navigator.goTo(ToolFlowScreen(ToolFlowInput.ForDocuments(listOf(event.document.id), ToolCatalog.Open.View)))
                }
                is DocumentsScreen.State.Event.DocumentMenuClicked -> navigator.goTo(FileDetailsScreen(event.document))
                is DocumentsScreen.State.Event.DocumentToolEvent -> navigator.onNavEvent(event.navEvent)
                is DocumentsScreen.State.Event.DocumentImportEvent -> navigator.onNavEvent(event.navEvent)
                DocumentsScreen.State.Event.ImportDocuments -> importSelectedDocuments.value = true
                DocumentsScreen.State.Event.Refresh -> scope.launch {
                    refreshing.value = true
                    documentsService.refresh()
                    refreshing.value = false
                }
                DocumentsScreen.State.Event.SearchEvent.Open -> queryState.value = queryState.value.copy(isActive = true)
                DocumentsScreen.State.Event.SearchEvent.Close -> queryState.value = SearchState()
                is DocumentsScreen.State.Event.SearchEvent.QueryUpdated -> queryState.value = queryState.value.copy(query = event.query)
                else -> Unit
            }
        }
    }

    /**
     * Hidden entries are dropped first, then the screen's filter mode, then the query; order does
     * not change the result.
     */
    fun buildFilteredList(documents: List<Document>, query: SearchState) =
        documents
            .asSequence()
            .filter { it.location != Document.Location.TEMPORARY }
            .filter { screen.filterMode.matches(it) }
            .filter { query.matches(it) }
            .toPersistentList()
}
