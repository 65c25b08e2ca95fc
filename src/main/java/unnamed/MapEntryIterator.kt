package unnamed

class MapEntryIterator<K, V>(map: PersistentHashMapBuilder<K, V>) :
    MutableIterator<Map.Entry<K, V>> {

    val delegate = PersistentMapIterator(map.root, map)

    override fun hasNext() = delegate.hasNext()

    override fun next(): Map.Entry<K, V> {
        val value = delegate.next()
        // Each entry pairs the key just visited with the value the delegate returned.
        return MapEntry(delegate.builder.source, delegate.lastKey, value)
    }

    /**
     * Removal goes through the same delegate that advances the iteration.
     */
    override fun remove() = delegate.remove()
}
