package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * Removal goes through the map's builder. The node iterators are then repositioned, because the
 * trie under them may have changed.
 */
public open class PersistentHashMapMutableIterator<K, V, T>(
    val map: PersistentHashMap<K, V>,
    nodes: Array<out TrieNodeIterator<K, V, T>>
) :
    TrieNodeBaseIterator<K, V, T>(map.root, nodes) {
    final override fun next(): T {
        // Fails fast if the map changed other than through this iterator's remove.
        if (map.modCount != expectedModCount) throw ConcurrentModificationException()
        if (!hasNextValue) throw NoSuchElementException()
        val nodeIterator = nodeIterators[currentIndex]
        @Suppress("UNCHECKED_CAST")
        lastKey = nodeIterator.buffer[nodeIterator.index] as K?
        canRemove = true
        return super.next()
    }

    final override fun remove() {
        // Only one remove is allowed per call to next.
        if (!canRemove) throw IllegalStateException()
        // While entries remain, the path to the next key is rebuilt so iteration continues from it
        // after the removal.
        if (hasNextValue) {
            if (!hasNextValue) throw NoSuchElementException()
            val nodeIterator = nodeIterators[currentIndex]
            val currentKey = nodeIterator.buffer[nodeIterator.index]
            PersistentHashMapBuilders.builderOf(map).remove(lastKey)
            @Suppress("UNCHECKED_CAST")
            rebuildPath(currentKey.hashCode(), map.root, currentKey as K, 0)
        } else {
            PersistentHashMapBuilders.builderOf(map).remove(lastKey)
        }
        lastKey = null
        canRemove = false
        // Accepts this remove's own change so the next call does not throw.
        expectedModCount = map.modCount
    }

    fun rebuildPath(
        keyHash: Int,
        node: TrieNode<*, *>,
        key: K,
        pathIndex: Int
    ) {
        // Each level uses 5 hash bits. Past shift 30 (pathIndex 7 gives 35) the node is scanned
        // linearly for the key, two slots per key/value pair.
        val shift = pathIndex * 5
        if (shift > 30) {
            val nodeIterator = nodeIterators[pathIndex]
            nodeIterator.reset(node.buffer.size, 0, node.buffer)
            while (nodeIterator.buffer[nodeIterator.index] != key) {
                nodeIterators[pathIndex].index += 2
            }
            currentIndex = pathIndex
            return
        }
        val indexOfBit = HashUtils.indexFor(keyHash, shift)
        val positionOfBit = 1 shl indexOfBit
        if (node.hasEntryAt(positionOfBit)) {
            val nodeIterator = nodeIterators[pathIndex]
            nodeIterator.reset(
                Integer.bitCount(node.bitmap) * 2,
                node.entryIndex(positionOfBit),
                node.buffer
            )
            currentIndex = pathIndex
        } else {
            // Otherwise the bit leads to a child node. This level records it and the search
            // descends one level.
            val nodeIndex = node.nodeIndex(positionOfBit)
            val child = node.getChild(nodeIndex)
            val nodeIterator = nodeIterators[pathIndex]
            nodeIterator.reset(
                Integer.bitCount(node.bitmap) * 2,
                nodeIndex,
                node.buffer
            )
            rebuildPath(keyHash, child, key, pathIndex + 1)
        }
    }

    var lastKey: K? = null
    var canRemove: Boolean = false
    var expectedModCount: Int = map.modCount
}
