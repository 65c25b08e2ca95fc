package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.slack.circuit.foundation.NavEvent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToolEventHandler(
    private val scope: CoroutineScope,
    private val controller: DocumentsPresenter,
    private val selected: SelectionSet,
    private val pending: SelectionSet,
    private val loading: MutableState<Boolean>,
    private val requireSelection: MutableState<SelectionRequirement>,
    private val isProcessing: MutableState<Boolean>,
    private val documentsState: MutableState<ImmutableList>,
    private val searchState: MutableState<SearchState>
) : (DocumentsScreenKey.State.Event) -> Unit {
    /**
     * Keeps selection, pending documents, loading, search and navigation state in step with screen
     * events.
     */
    override fun invoke(event: DocumentsScreenKey.State.Event) {
        when (event) {
            DocumentsScreenKey.State.Event.Refresh -> {
                scope.launch {
                    controller.setLoading(loading)
                }
            }
            is DocumentsScreenKey.State.Event.DocumentClicked -> {
                val id = event.document.id
                if (event.longClick) {
                    when (val mode = requireSelection.value) {
                        SelectionRequirement.NoneRequirement -> Unit
                        is SelectionRequirement.DisabledRequirement -> {
                            // Enter selection mode and select the tapped item.
                            Snapshot.withMutableSnapshot {
                                requireSelection.value = SelectionRequirement.EnabledRequirement()
                                // The range 1..Int.MAX_VALUE puts no upper limit on how many
                                // documents can be selected.
                                controller.updateSelection(selected, id, 1..Int.MAX_VALUE)
                            }
                        }

                        is SelectionRequirement.EnabledRequirement -> controller.updateSelection(
                            selected,
                            id,
                            mode.selectionRange
                        )
                    }
                } else {
                    when (val requiresSelection = requireSelection.value) {
                        is SelectionRequirement.EnabledRequirement -> controller.updateSelection(
                            selected,
                            id,
                            requiresSelection.selectionRange ?: 1..Int.MAX_VALUE
                        )

                        else -> {
                            // Open the document in a tool flow.
                            val ids = persistentSetOf(DocumentName(id))
                            val tool = ToolCatalog.OpenGroup.ViewTool
                            controller.navigator.goTo(ToolFlowScreen(ToolFlowInput.ForDocuments(tool, ids)))
                        }
                    }
                }
            }

            is DocumentsScreenKey.State.Event.DocumentMenuClicked -> pending.add(DocumentName(event.document.id))

            is DocumentsScreenKey.State.Event.ImportDocuments -> isProcessing.value = true
            is DocumentsScreenKey.State.Event.DocumentImportEvent -> {
                isProcessing.value = false
                // Only go-to commands are forwarded. Other navigation events are dropped, though
                // processing is still cleared.
                if (event.navEvent is NavEvent.GoToCommand) {
                    controller.navigator.dispatch(event.navEvent)
                }
            }

            is DocumentsScreenKey.State.Event.ConfirmClicked -> {
                // Keeps the list order of the selected documents rather than the order in which
                // they were selected.
                val documents = documentsState.value.filter { selected.contains(DocumentName(it.id)) }
                // If a tool is already selected, we can pop and return.
                if (controller.screen.tool == null) {
                    // No tool yet, mark the documents as pending.
                    pending.addAll(documents.map { DocumentName(it.id) })
                } else controller.navigator.pop(SelectionResult.DocumentsSelected(documents))
            }

            is DocumentsScreenKey.State.Event.CancelClicked -> {
                if (controller.screen.tool == null) {
                    if (requireSelection.value is SelectionRequirement.EnabledRequirement) {
                        // Restores the screen's own selection mode and empties the selection as
                        // one change.
                        Snapshot.withMutableSnapshot {
                            requireSelection.value = controller.screen.selectionMode
                            selected.clear()
                        }
                    }
                } else controller.navigator.pop(SelectionResult.UserCanceled)
            }

            is DocumentsScreenKey.State.Event.ClearSelected -> selected.clear()
            is DocumentsScreenKey.State.Event.SelectAllClicked -> {
                val documents = documentsState.value.map { DocumentName(it.id) }
                selected.addAll(documents)
            }

            is DocumentsScreenKey.State.Event.DocumentToolEvent -> {
                // Pending documents are cleared whatever the navigation event is.
                pending.clear()
                if (event.navEvent is NavEvent.GoToCommand) {
                    controller.navigator.dispatch(event.navEvent)
                }
            }

            is SearchEvent.Close -> searchState.value = SearchState()
            is SearchEvent.Open -> searchState.value = SearchState(query = "", active = true)
            is SearchEvent.QueryUpdated -> searchState.value = SearchState(
                query = event.query,
                active = searchState.value.active
            )
        }
    }
}
