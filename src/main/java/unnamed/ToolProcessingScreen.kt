package unnamed

import android.os.Parcelable
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.parcelize.Parcelize

@Parcelize
data class ToolProcessingScreen(
    val tool: ToolCatalog.Tool,
    val input: ToolInput?,
) : Screen {
    /**
     * Sealed and Parcelable, so a restored input comes back as its own subtype, either a list of
     * URIs or of documents.
     */
    sealed class ToolInput : Parcelable {
        @Parcelize
        data class Uri(val uris: List<android.net.Uri>) : ToolInput()

        @Parcelize
        data class Documents(val documents: List<Document>) : ToolInput()
    }

    /**
     * States hold eventSink lambdas and are not parcelized. Data-class equality also compares the
     * lambda, so two states with equal data but new sinks are unequal.
     */
    sealed class ProcessingState : CircuitUiState {
        abstract val tool: ToolCatalog.Tool

        data class SelectingDocuments(
            override val tool: ToolCatalog.Tool,
            /** The documents already picked: those that the tool was started with, too few for it. */
            val documents: ImmutableList<Document>,
            val eventSink: (SelectingEvent) -> Unit,
        ) : ProcessingState() {
            sealed interface SelectingEvent {
                data object UserCanceled : SelectingEvent
                /**
                 * Takes an ArrayList, unlike the List and ImmutableList used by the other events.
                 */
                data class DocumentsSelected(val documents: ArrayList<Document>) : SelectingEvent
                data class NestedNavEvent(val navEvent: NavEvent) : SelectingEvent
            }
        }

        data class ReorderingDocuments(
            override val tool: ToolCatalog.Tool,
            val documents: ImmutableList<Document>,
            val eventSink: (ReorderingEvent) -> Unit,
        ) : ProcessingState() {
            sealed interface ReorderingEvent {
                data object UserCanceled : ReorderingEvent
                data class DocumentsReordered(val documents: List<Document>) : ReorderingEvent
            }
        }

        data class InProgress(
            override val tool: ToolCatalog.Tool,
            val progress: Float,
            val eventSink: (InProgressEvent) -> Unit,
        ) : ProcessingState() {
            sealed interface InProgressEvent {
                data object MoveToBackground : InProgressEvent
            }
        }

        data class Completed(
            override val tool: ToolCatalog.Tool,
            val documents: ImmutableList<Document>,
            val eventSink: (CompletedEvent) -> Unit,
        ) : ProcessingState() {
            sealed interface CompletedEvent {
                data object Close : CompletedEvent
                data class ContinueWith(val tool: ToolCatalog.Tool, val documents: ImmutableList<Document>) : CompletedEvent
            }
        }

        data class Failed(
            override val tool: ToolCatalog.Tool,
            val failure: Throwable,
            val canRetry: Boolean,
            val eventSink: (FailedEvent) -> Unit,
        ) : ProcessingState() {
            sealed interface FailedEvent {
                data object Retry : FailedEvent
                data object Close : FailedEvent
            }
        }
    }
}
