package unnamed

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * A document: a file on the device ([FileDocument]) or one in the user's cloud storage ([RemoteDocument]).
 */
interface Document : Parcelable {
    /** The document's id in its storage. */
    val id: String
    val name: String
    val size: Long
    val fileType: FileType

    /** Names a document by its id, e.g. in tool inputs and operations. */
    @Parcelize
    data class DocumentName(val id: String) : Parcelable {
        companion object {
            fun randomId(): DocumentName = DocumentName(UUID.randomUUID().toString())
        }
    }

    /** Where a new document is stored. */
    enum class DocumentId2 {
        CLOUD,
    }
}
