package unnamed

internal class SetWrapperIterator<E>(
    private val wrapper: MutableSetWrapper<E>,
) : kotlin.collections.MutableIterator<E> {

    /**
     * Slot index of the element last returned by next; -1 means there is nothing to remove.
     */
    @JvmField
    var index: Int = -1

    @Suppress("UNCHECKED_CAST")
    private val delegate: Iterator<E> = iterator<E> {
        val set = wrapper
        val metadata = set.parent.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) return@iterator
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            // the group holds at least one full slot
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                // the last group stops before the sentinel
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 128L) {
                        // Set before yield so that remove targets the element just returned.
                        index = (i shl 3) + j
                        yield(set.parent.elements[index] as E)
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return@iterator
            }
        }
    }

    override fun hasNext(): Boolean = delegate.hasNext()

    override fun next(): E = delegate.next()

    /**
     * Calling remove before next, or twice in a row, does nothing.
     */
    override fun remove() {
        if (index != -1) {
            wrapper.parent.removeElementAt(index)
            index = -1
        }
    }
}
