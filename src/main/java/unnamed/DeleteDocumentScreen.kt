package unnamed

import kotlinx.parcelize.Parcelize

/**
 * Only documents is parcelled. State holds a lambda and is a separate nested type.
 */
@Parcelize
internal data class DeleteDocumentScreen(val documents: List<DocumentInfo>) : NavigationScreen {

    internal data class State(
        val documents: SelectedDocuments<DocumentInfo>,
        val eventSink: (DeleteDocumentEvent) -> Unit,
    ) : ToolsUiState {
        sealed interface DeleteDocumentEvent {
            data object Confirm : DeleteDocumentEvent
            data object Close : DeleteDocumentEvent
        }
    }
}
