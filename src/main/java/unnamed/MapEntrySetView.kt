package unnamed

internal class MapEntrySetView<K, V>(
    private val map: MutableMapBuilder<K, V>
) : EntrySetBase<MutableMap.MutableEntry<K, V>>() {
    /**
     * Entries cannot be added through the view; only the map's own put can insert.
     */
    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        map.clear()
    }

    override fun containsEntry(element: Map.Entry<K, V>): Boolean {
        // A null stored value is ambiguous with an absent key, so a null entry value matches only
        // when the key is present.
        return map[element.key]?.equals(element.value) ?: (element.value == null && map.containsKey(
            element.key
        ))
    }

    override fun removeEntry(element: Map.Entry<K, V>): Boolean {
        // Removes only when the key currently maps to exactly this value.
        return map.remove(element.key, element.value)
    }

    override val size: Int
        get() = map.size

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        return EntryIterator(map)
    }
}
