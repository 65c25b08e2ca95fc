/*
 * Holds the parcelable state of a documents screen. FilterMode decides which documents are listed,
 * SelectionState says whether picking is on and how many documents may be picked, and SearchState
 * filters by name.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which documents a documents screen lists. */
sealed class FilterMode : Parcelable {
    abstract fun matches(document: Document): Boolean

    @Parcelize
    data object All : FilterMode() {
        override fun matches(document: Document) = true
    }

    /** The documents of [types], such as those that a tool takes. */
    @Parcelize
    data class FileTypes(val types: Set<FileType>) : FilterMode() {
        /**
         * Exact membership: a document whose type is not in the set is left out, and an empty set
         * lists nothing.
         */
        override fun matches(document: Document) = document.type in types
    }
}

/** Whether documents are being picked, and how many may be ([first] to [last]). */
sealed class SelectionState : Parcelable {
    @Parcelize
    data object Inactive : SelectionState()

    @Parcelize
    data class Active(val first: Int, val last: Int) : SelectionState() {
        /**
         * The range is inclusive: Active(1, 3) allows 1, 2 or 3 documents.
         */
        val range: IntRange get() = first..last
    }
}

/** The documents search: open or closed, and the text that names must contain. */
data class SearchState(val isActive: Boolean = false, val query: String = "") {
    /**
     * A blank query, including one of only spaces, matches every document. Otherwise it is a
     * case-insensitive substring test, so "inv" matches "Invoice.pdf".
     */
    fun matches(document: Document): Boolean = query.isBlank() || document.name.contains(query, ignoreCase = true)
}
