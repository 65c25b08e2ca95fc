package unnamed

import java.util.NoSuchElementException

/**
 * List iterator over the leaves of a trie of nested 32-slot arrays. It keeps the
 * path of nodes from the root down to the leaf that holds the current index.
 */
internal class TrieIterator<E>(
    root: Array<Any?>,
    index: Int,
    indexEnd: Int,
    private var rootSize: Int,
) : PersistentVectorIterator<E>(index, indexEnd, 1) {

    private var path = arrayOfNulls<Any?>(rootSize)
    private var atEnd = index == indexEnd

    init {
        path[0] = root
        // At the end there is no element at index, so the path is built for the last element
        // instead.
        fillPath(index - if (atEnd) 1 else 0, 1)
    }

    /**
     * Returns the element for the current iterator iteration step.
     */
    private fun currentElement(): E = (path[rootSize - 1] as Array<E>)[index and 0x01f]

    /**
     * Fills [path] from level [shift] down to the leaf level with the nodes
     * that lead to [index].
     */
    private fun fillPath(index: Int, shift: Int) {
        // Each level consumes 5 index bits. For example, with rootSize 3 and shift 1, level 1 uses
        // bits 10-14 and level 2 uses bits 5-9.
        var currentShift = (rootSize - shift) * 5
        for (level in shift until rootSize) {
            val slotIndex = shiftAndMask(index, currentShift)
            path[level] = (path[level - 1] as Array<Any?>)[slotIndex]
            currentShift -= 5
        }
    }

    /**
     * After [index] has moved, refills the path levels whose lower slots all equal
     * [positionMask], i.e. where a node boundary was crossed.
     */
    private fun alignPath(positionMask: Int) {
        var currentShift = 0
        // Counts trailing 5-bit groups equal to the mask: 0 after a forward step, 31 after a
        // backward one. Each such group marks a crossed node boundary.
        while (shiftAndMask(index, currentShift) == positionMask) {
            currentShift += 5
        }
        if (currentShift > 0) {
            val from = rootSize - 1 - currentShift / 5
            fillPath(index, from + 1)
        }
    }

    /**
     * Returns the next element and moves the path to the following leaf slot.
     */
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val currentElement = currentElement()
        index++

        if (index == indexEnd) {
            // The path is left on the last leaf, so previous() can return that element without
            // realigning.
            atEnd = true
        } else {
            alignPath(0)
        }
        return currentElement
    }

    /**
     * Returns the previous element and moves the path back to its leaf slot.
     */
    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()

        index--

        return if (atEnd) {
            atEnd = false
            currentElement()
        } else {
            alignPath(31)
            currentElement()
        }
    }
}
