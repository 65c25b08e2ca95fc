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
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DocumentsPresenter(
    val navigator: Navigator,
    val screen: DocumentsScreenKey,
    val documentsService: DocumentsService,
) : Presenter<DocumentsScreenKey.State> {

    interface Factory {
        fun create(navigator: Navigator, screen: DocumentsScreenKey): DocumentsPresenter
    }

    @Composable
    override fun content(): DocumentsScreenKey.State {
        val queryState = rememberRetained { mutableStateOf(DocumentQuery()) }
        // Rebuilt whenever the filter mode or query changes, so the flow always filters with the
        // current query.
        val filteredDocuments = rememberRetained(screen.filterMode, queryState.value) {
            documentsService.documents().map { buildFilteredList(it, queryState.value) }
        }
        // Seeded with a synchronous filter of the service's current value so the first frame
        // already shows a filtered list instead of an empty one.
        val documents = filteredDocuments.collectAsState(
            buildFilteredList(documentsService.documents().value, queryState.value),
        )
        val documentStates = rememberRetained { mutableStateMapOf<String, DocumentStatus>() }
        val selectedDocuments = rememberRetained { mutableStateListOf<SelectionItem>() }
        val selectionMode = rememberRetained(screen.selectionMode) {
            mutableStateOf(screen.selectionMode)
        }
        // Keyed on the document list, so any change to the documents drops back out of import
        // mode.
        val importSelectedDocuments = rememberRetained(documents.value) {
            mutableStateOf(false)
        }
        val pendingDocuments = rememberRetained { mutableStateListOf<SelectionItem>() }
        val importEnabled = rememberRetained { mutableStateOf(true) }
        val scope = rememberCoroutineScope()

        // A range ending at 1 clears the previous selection before toggling
        fun updateSelection(id: String, range: IntRange) {
            // Membership is read before the snapshot, so the toggle direction reflects the state
            // prior to any clear.
            val isSelected = selectedDocuments.contains(SelectionItem.Document(id))
            // Clearing and toggling commit together, so observers never see the emptied list on
            // its own.
            Snapshot.withMutableSnapshot {
                // Clearing when the range ends at 1 runs before the toggle, so a document that was
                // selected is removed from an already empty list and nothing ends up selected.
                if (range.last == 1) {
                    selectedDocuments.clear()
                }
                if (isSelected) {
                    selectedDocuments.remove(SelectionItem.Document(id))
                } else {
                    selectedDocuments.add(SelectionItem.Document(id))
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
            selectedDocuments.removeAll { item ->
                item is SelectionItem.Document && documents.value.none { it.id == item.id }
            }
            // An empty selection resets the mode to the screen's starting mode.
            if (selectedDocuments.isEmpty()) {
                selectionMode.value = screen.selectionMode
            }
        }
        LaunchedEffect(Unit) {
            // Statuses are merged, never removed, so entries for vanished documents stay in the
            // map.
            documentsService.documentStatuses().collect { documentStates.putAll(it) }
        }

        return DocumentsScreenKey.State(
            documents.value,
            selectedDocuments.toList().toImmutableList(),
            importSelectedDocuments.value,
            screen.filterMode,
            selectionMode.value,
            queryState.value,
            screen.isEmbedded,
            screen.route,
            pendingDocuments.toList().toImmutableList(),
            importEnabled.value,
            documentStates.toMap().toImmutableMap(),
        ) { event ->
            when (event) {
                is DocumentsScreenKey.Event.ToggleSelection -> updateSelection(event.id, event.range)
                is DocumentsScreenKey.Event.ChangeQuery -> queryState.value = event.query
                is DocumentsScreenKey.Event.ChangeSelectionMode -> selectionMode.value = event.selectionMode
                // Adds every visible document without removing existing entries, so items already
                // selected can appear twice.
                DocumentsScreenKey.Event.SelectAll -> selectedDocuments.addAll(
                    documents.value.map { SelectionItem.Document(it.id) },
                )
                DocumentsScreenKey.Event.ClearSelection -> selectedDocuments.clear()
                DocumentsScreenKey.Event.StartImport -> importSelectedDocuments.value = true
                DocumentsScreenKey.Event.ExitImport -> importSelectedDocuments.value = false
                // No suspension happens between the two writes to importEnabled, so it is true
                // again by the time the coroutine returns.
                DocumentsScreenKey.Event.ImportSelection -> scope.launch {
                    importEnabled.value = false
                    pendingDocuments.addAll(selectedDocuments)
                    selectedDocuments.clear()
                    importEnabled.value = true
                }
                DocumentsScreenKey.Event.Back -> navigator.pop()
                else -> Unit
            }
        }
    }

    /**
     * Hidden entries are dropped first, then the screen's filter mode, then the query; order does
     * not change the result.
     */
    fun buildFilteredList(documents: List<DocumentEntry>, query: DocumentQuery) =
        documents
            .asSequence()
            .filter { !it.isHidden }
            .filter { screen.filterMode.matches(it) }
            .filter { query.matches(it) }
            .toPersistentList()
}
