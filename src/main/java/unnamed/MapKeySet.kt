package unnamed

internal class MapKeySet<K, V>(val map: HashTrieMap<K, V>) : ReadOnlySet<K>(), ImmutableSetView<K> {
    override fun contains(element: K) = map.containsKey(element)

    override fun iterator(): Iterator<K> {
        val node = map.node
        // Eight key iterators are preallocated, one per trie level the iterator can descend.
        return HashTrieMapKeysIterator(node, Array(8) { TrieKeysIterator() })
    }

    /**
     * Reads through to the map, so the size follows the backing map.
     */
    override val size: Int
        get() = map.size
}
