package unnamed

public class MutableSetWrapper<E> internal constructor(
    @JvmField val parent: MutableScatterSet<E>,
) : SetWrapper<E>(parent), MutableSet<E> {

    override fun add(element: E): Boolean = parent.add(element)

    /**
     * Returns true only if the set grew; elements already present, or repeated within elements,
     * add nothing.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        val old = parent.size
        elements.forEach { parent.plusAssign(it) }
        return old != parent.size
    }

    override fun clear(): Unit = parent.clear()

    override fun iterator(): kotlin.collections.MutableIterator<E> {
        return SetWrapperIterator(this)
    }

    override fun remove(element: E): Boolean = parent.remove(element)

    override fun removeAll(elements: Collection<E>): Boolean {
        val old = parent.size
        elements.forEach { parent.minusAssign(it) }
        return old != parent.size
    }

    /**
     * Walks the metadata groups of 8 slots and removes every full slot whose element is not in
     * elements.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        val setElements = parent.elements
        val old = parent.size
        val metadata = parent.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            val candidates: Iterable<Any?> = elements
            for (i in 0..lastIndex) {
                var slot = metadata[i]
                // the group holds at least one full slot
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                    // the last group stops before the sentinel
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        // A metadata byte below 0x80 marks a full slot.
                        if ((slot and 0xFFL) < 128L) {
                            // Slot index is group * 8 + byte position, e.g. group 2, byte 3 gives
                            // 19.
                            val index = (i shl 3) + j
                            if (!candidates.contains(setElements[index])) {
                                parent.removeElementAt(index)
                            }
                        }
                        slot = slot shr 8
                    }
                    // A short count means this was the last group.
                    if (bitCount != 8) break
                }
            }
        }
        // True only if at least one element was removed.
        return old != parent.size
    }
}
