package unnamed

class MapEntrySet2<K, V>(
    private val map: HashTrieMap<K, V>
) : ReadOnlySetBase<Map.Entry<K, V>>(), ImmutableSetView<Map.Entry<K, V>> {
    override val size: Int get() = map.size
    override fun iterator(): Iterator<Map.Entry<K, V>> = ReadOnlyMapIterator(map)
    override fun contains(element: Map.Entry<K, V>): Boolean {
        // A null from get can mean the key is missing or maps to null. containsKey tells these
        // apart, so (k, null) matches only a key actually mapped to null.
        val value = map[element.key] ?: return element.value == null && map.containsKey(element.key)
        return value == element.value
    }
}
