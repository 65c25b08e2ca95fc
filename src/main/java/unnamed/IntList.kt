package unnamed

/** An array-backed, resizeable primitive int collection. */
class ResizableIntList(capacity: Int = 16) : BaseIntList() {
    init {
        (if (capacity == 0) EmptyArrays.EMPTY_INTS else IntArray(capacity)).also { elements = it }
    }

    fun set(index: Int, element: Int) {
        if (index < 0 || index >= size) ThrowHelpers.fail("Index must be between 0 and size")
        val oldValue = elements[index]
        elements[index] = element
    }

    fun add(element: Int) {
        val nextIndex = size
        ensureCapacity(nextIndex + 1)
        elements[nextIndex] = element
        size = nextIndex + 1
    }

    fun removeAt(index: Int): Int {
        if (index < 0 || index >= size) ThrowHelpers.fail("Index must be between 0 and size")
        val elements = elements
        val element = elements[index]
        // Removing the last element needs no shift; otherwise later elements move down by one to
        // close the gap.
        if (index != size - 1) {
            ArrayHelpers.copyRange(index, index + 1, elements, elements, size)
        }
        size--
        return element
    }

    fun ensureCapacity(capacity: Int) {
        val data = elements

        // Only grow if needed
        if (data.size >= capacity) return

        // Grows by at least half the current size, so repeated adds cost amortized constant time;
        // from 16, adding the 17th element gives capacity 24.
        val targetCapacity = capacity.coerceAtLeast(data.size * 3 / 2)
        elements = data.copyOf(targetCapacity)
    }
}
