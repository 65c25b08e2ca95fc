package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.slack.circuit.runtime.CircuitUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.parcelize.Parcelize

/**
 * Parcelable is written by hand, so writeToParcel and CREATOR must keep the same field order:
 * tool, Document count, then each Document.
 */
class DocumentsReorderScreen(
    val tool: Tool2.ToolAction,
    val documents: List<Document>,
) : NavigationScreen {

    sealed class Result : PopResult {
        data class DocumentsReordered(
            val documents: List<Document>,
        ) : Result() {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<DocumentsReordered> {
                    override fun createFromParcel(parcel: Parcel): DocumentsReordered {
                        return DocumentsReordered(
                            documents = List(parcel.readInt()) {
                                // Reads exactly the count written first. A null element throws
                                // here, so every written Document must be non-null.
                                parcel.readParcelable<Document>(DocumentsReordered::class.java.classLoader)!!
                            }
                        )
                    }

                    override fun newArray(size: Int): Array<DocumentsReordered?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The size goes before the elements so createFromParcel knows how many to read
                // back.
                dest.writeInt(documents.size)
                documents.forEach {
                    dest.writeParcelable(it, flags)
                }
            }
        }

        @Parcelize
        data object UserCanceled : Result()
    }

    class State(
        val tool: Tool2.ToolAction,
        val documents: ImmutableList<Document>,
        val eventSink: (Event) -> Unit,
    ) : CircuitUiState {
        sealed interface Event {
            data object Confirm : Event

            data class DocumentMoved(
                val from: Int,
                val to: Int,
            ) : Event
        }

        /**
         * eventSink is part of equality. A different sink instance makes otherwise identical
         * states unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (tool != other.tool) return false
            if (documents != other.documents) return false
            if (eventSink != other.eventSink) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tool.hashCode()
            result = 31 * result + documents.hashCode()
            result = 31 * result + eventSink.hashCode()
            return result
        }

        override fun toString(): String {
            return "State(tool=$tool, documents=$documents, eventSink=$eventSink)"
        }
    }

    /**
     * Screen equality covers only tool and documents; there is no sink at this level.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentsReorderScreen) return false

        if (tool != other.tool) return false
        if (documents != other.documents) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tool.hashCode()
        result = 31 * result + documents.hashCode()
        return result
    }

    override fun toString(): String {
        return "DocumentsReorderScreen(" +
                "tool=$tool, " +
                "documents=$documents" +
                ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(tool, flags)
        dest.writeInt(documents.size)
        documents.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentsReorderScreen> =
            object : Parcelable.Creator<DocumentsReorderScreen> {
                override fun createFromParcel(parcel: Parcel): DocumentsReorderScreen {
                    return DocumentsReorderScreen(
                        tool = parcel.readParcelable(DocumentsReorderScreen::class.java.classLoader)!!,
                        documents = List(parcel.readInt()) {
                            parcel.readParcelable<Document>(DocumentsReorderScreen::class.java.classLoader)!!
                        }
                    )
                }

                override fun newArray(size: Int): Array<DocumentsReorderScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
