package unnamed

import java.util.NoSuchElementException

class PersistentMapEntry<K, V>(
   val parentIterator: EntriesIterator<K, V>,
   key: K,
   override var value: V
) : ReadOnlyMapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {
    override fun setValue(newValue: V): V {
        val oldValue = value
        value = newValue
        val builderIterator = parentIterator.builderIterator
        val builder = builderIterator.builder
        // If the key is no longer in the builder, only this entry's own value changes.
        if (!builder.containsKey(key)) return oldValue

        val hasNext = builderIterator.hasNext
        if (hasNext) {
            if (!hasNext) {
                throw NoSuchElementException()
            }
            // The key the iterator points at is read before put, so the path can be rebuilt to it
            // afterwards.
            val currentNode = builderIterator.path[builderIterator.pathLastIndex]
            val currentKey = currentNode.buffer[currentNode.index]
            builder.put(key, newValue)
            // Rebuild the iterator path so it keeps pointing at the current key after the update.
            @Suppress("UNCHECKED_CAST")
            builderIterator.resetPath(
                currentKey?.hashCode() ?: 0,
                builder.node,
                currentKey as K,
                0
            )
        } else {
            builder.put(key, newValue)
        }

        // Syncing the mod count keeps this write from invalidating the parent iterator.
        builderIterator.expectedModCount = builder.modCount

        return oldValue
    }
}
