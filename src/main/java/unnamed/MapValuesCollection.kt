package unnamed

class MapValuesCollection<K, V>(private val map: TrieMap<K, V>) : ValueCollectionBase<V>(0) {

    override fun contains(element: V): Boolean {
        return map.containsValue(element)
    }

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<V> {
        val node = map.root
        // Eight cursors cover one per trie level walked from the root.
        return TrieMapValuesIterator(node, Array<TrieNodeCursor<K, V, V>>(8) { TrieNodeValueCursor<K, V>() })
    }
}
