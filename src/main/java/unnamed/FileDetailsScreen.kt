/*
 * A parcelable Circuit screen key that carries one document. Its presenter builds State from that
 * document, and the UI reports each tool tap back through the State's sink as a ToolClicked event.
 */
package unnamed

import com.slack.circuit.runtime.CircuitUiState
import kotlinx.parcelize.Parcelize

/** A document's details, opened from its menu in Files: its name, its type and its own tools. */
@Parcelize
data class FileDetailsScreen(val document: Document) : Screen {

    /** The document as it is now, and the tools ([ToolCatalog.lazyToolSetB]) that a tap runs on it. */
    data class State(val document: Document, val tools: List<ToolCatalog.Tool>, val eventSink: (Event) -> Unit) : CircuitUiState

    sealed interface Event {
        data class ToolClicked(val tool: ToolCatalog.Tool) : Event
    }
}
