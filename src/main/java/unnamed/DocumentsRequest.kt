package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Parcelable request naming the documents to act on and which tools to hide.
 */
class DocumentsRequest
constructor(
        val documents: List<DocumentInfo.DocumentId2>,
        val allowMultiple: Boolean = true,
        val excludedTools: Set<ToolCatalog.Tool2> = emptySet(),
) : Screen {
    override fun describeContents(): Int = 0

    // Wire order is document count, documents, allowMultiple as 1 or 0, tool count, tools;
    // createFromParcel reads in exactly this order, so both must change together.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(documents.size)
        for (document in documents) {
            dest.writeParcelable(document, flags)
        }
        dest.writeInt(if (allowMultiple) 1 else 0)
        dest.writeInt(excludedTools.size)
        for (tool in excludedTools) {
            dest.writeParcelable(tool, flags)
        }
    }

    // UI state for the tools screen, split by whether one or several documents are selected.
    sealed class Content : CircuitUiState {
        data class SingleDocument(
                val document: DocumentInfo,
                val highlightedTools: SelectedFiles<PageState>,
                val staticTools: SelectedFiles<out ToolCatalog.Tool2>,
                val supportsMoreTools: Boolean,
                val showingAllTools: Boolean,
                val excludedTools: Set<ToolCatalog.Tool2>,
                val eventSink: (Event) -> Unit,
        ) : Content() {
            /**
             * Events the single-document screen sends through eventSink; the show and hide events
             * toggle showingAllTools.
             */
            sealed interface Event {
                data object Close : Event

                data class ToolSelected(val tool: ToolCatalog.Tool2) : Event

                data object ShowMoreTools : Event

                data object HideMoreTools : Event

                data class NestedToolSelected(val navEvent: NavEvent) : Event
            }
        }

        data class MultipleDocuments(
                val documents: SelectedFiles<DocumentInfo>,
                val staticTools: SelectedFiles<out ToolCatalog.Tool2>,
                val excludedTools: Set<ToolCatalog.Tool2>,
                val eventSink: (Event) -> Unit,
        ) : Content() {
            sealed interface Event {
                data object Close : Event

                data class ToolSelected(val tool: ToolCatalog.Tool2) : Event
            }
        }
    }

    companion object {
        @JvmField
            val CREATOR =
                object : Parcelable.Creator<DocumentsRequest> {
                    @Suppress("UNCHECKED_CAST")
                    override fun createFromParcel(parcel: Parcel): DocumentsRequest {
                        // The count is written before the items, so reading it first sizes the
                        // loop exactly.
                        val documentCount = parcel.readInt()
                        val documents = ArrayList<DocumentInfo.DocumentId2?>(documentCount)
                        for (index in 0 until documentCount) {
                            documents.add(
                                parcel.readParcelable(
                                    DocumentsRequest::class.java.classLoader
                                )
                            )
                        }
                        // Any nonzero value reads as true, matching the 1 or 0 written.
                        val allowMultiple = parcel.readInt() != 0
                        val toolCount = parcel.readInt()
                        // A linked set keeps the order the tools were written in; a duplicate tool
                        // would collapse into one entry.
                        val excludedTools = LinkedHashSet<ToolCatalog.Tool2?>(toolCount)
                        for (index in 0 until toolCount) {
                            excludedTools.add(
                                parcel.readParcelable(
                                    DocumentsRequest::class.java.classLoader
                                )
                            )
                        }
                        // Casts drop the nullable element types; a null read from the parcel would
                        // pass through unchecked.
                        return DocumentsRequest(
                            documents as List<DocumentInfo.DocumentId2>,
                            allowMultiple,
                            excludedTools as Set<ToolCatalog.Tool2>
                        )
                    }

                    override fun newArray(i: Int): Array<DocumentsRequest?> {
                        return arrayOfNulls<DocumentsRequest>(i)
                    }
                }
    }
}
