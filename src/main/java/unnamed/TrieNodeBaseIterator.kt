package unnamed

import java.util.NoSuchElementException

internal abstract class TrieNodeBaseIterator<K, V, T>(
    root: TrieNode<K, V>,
    private val nodeIterators: Array<TrieNodeIterator<K, V, T>>
) : Iterator<T> {

    private var hasNextValue = true
    private var currentIndex = 0

    init {
        // Entries take two buffer slots each: a bitmap with three bits set gives 6.
        nodeIterators[0].reset(java.lang.Integer.bitCount(root.bitmap) * 2, 0, root.buffer)
        currentIndex = 0
        moveToNextValue()
    }

    /**
     * Finds the next value ahead of time, so hasNext only reads a flag.
     */
    private fun moveToNextValue() {
        var index = currentIndex
        val iterator = nodeIterators[index]

        if (iterator.hasNext()) {
            return
        }

        while (-1 < index) {
            var nextRootIndex = advanceFrom(index)
            // This level has no value left in its current cell, so move to its next cell and try
            // again.
            if (nextRootIndex == -1 && nodeIterators[index].hasNextCell()) {
                nodeIterators[index].moveToNextCell()
                nextRootIndex = advanceFrom(index)
            }

            if (nextRootIndex != -1) {
                currentIndex = nextRootIndex
                return
            }

            // This level is used up: step the parent past it and clear this level before climbing.
            if (index > 0) {
                nodeIterators[index - 1].moveToNextCell()
            }
            nodeIterators[index].reset(0, 0, TrieNode.EMPTY.buffer)
            index--
        }

        // Climbed past the root, so no values remain.
        hasNextValue = false
    }

    private fun advanceFrom(index: Int): Int {
        val iterator: TrieNodeIterator<K, V, T> = nodeIterators[index]

        if (iterator.hasNext()) {
            return index
        }

        if (iterator.hasNextCell()) {

            val node: TrieNode<K, V> = iterator.nextCell()

            // Nodes on the last level are walked over their whole buffer
            if (index == 6) {

                nodeIterators[index + 1].reset(node.buffer.size, 0, node.buffer)
            } else {

                nodeIterators[index + 1].reset(java.lang.Integer.bitCount(node.bitmap) * 2, 0, node.buffer)
            }

            // Descends until a level has a value or nothing is left below.
            return advanceFrom(index + 1)
        }

        return -1
    }

    override fun hasNext(): Boolean {
        return hasNextValue
    }

    override fun next(): T {
        if (!hasNextValue) {
            throw NoSuchElementException()
        }
        // Read the value first, then move ahead so hasNext stays correct.
        val result: T = nodeIterators[currentIndex].next()
        moveToNextValue()
        return result
    }
}
