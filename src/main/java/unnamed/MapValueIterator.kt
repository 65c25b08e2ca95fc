package unnamed

/**
 * A read-only iterator over the values of the map.
 */
class MapValueIterator<K, V>(
    map: MapType<K, V>,
) : Iterator<V> {

    /**
     * Values come out in linked order, starting at map.firstKey.
     */
    val entryIterator = LinkedEntryIterator(map.firstKey, map.hashMap)

    override fun hasNext() = entryIterator.hasNext()

    override fun next() = entryIterator.next().value
}
