package unnamed

import com.slack.circuit.runtime.CircuitUiState
import kotlinx.parcelize.Parcelize

/**
 * Only documents is parcelled. State holds a lambda and is a separate nested type.
 */
@Parcelize
data class DeleteDocumentScreen(val documents: List<Document>) : Screen {

    data class DeleteDocumentState(
        val documents: List<Document>,
        val eventSink: (DeleteDocumentEvent) -> Unit,
    ) : CircuitUiState

    sealed interface DeleteDocumentEvent {
        data object Confirm : DeleteDocumentEvent
        data object Close : DeleteDocumentEvent
    }
}
