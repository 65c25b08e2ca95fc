/*
 * Describes the rename screen: the document, the name being typed, and the events its content
 * sends.
 */
package unnamed

import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

/** One document that a tool acts on (renaming it), shown over the caller. */
@Parcelize
data class SingleDocumentScreen(val document: Document) : Screen {

    /** The new name as typed; a blank one can't be confirmed. */
    data class State(val name: String, val eventSink: (Event) -> Unit) : CircuitUiState

    /**
     * The content sends these as the user types, confirms or leaves.
     */
    sealed interface Event {
        data class NameChanged(val name: String) : Event
        data object Confirm : Event
        data object Close : Event
    }
}
