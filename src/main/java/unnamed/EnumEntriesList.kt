package unnamed

import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(0), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size
    override fun get(index: Int): T {
        // Throws IndexOutOfBoundsException when the index is outside 0 until size.
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }
    override fun contains(element: T): Boolean {
        // Only the very instance stored at the element's ordinal counts as contained.
        val ordinal = element.ordinal
        return entries.getOrNull(ordinal) === element
    }
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }
    /**
     * Each constant sits once at its ordinal, so the first and last index always coincide.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
