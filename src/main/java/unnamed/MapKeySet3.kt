package unnamed

/**
 * Mutable key set of a [SnapshotStateMap]; every change goes through the map.
 */
class MapKeySet3<K, V>(map: SnapshotStateMap<K, V>) : MapKeySetBase<K, V, K>(map) {

    /**
     * Not supported: keys can only be added through the map.
     */
    override fun add(element: K): Boolean {
        ConfigHolder.unsupported()
    }

    /**
     * Not supported: keys can only be added through the map.
     */
    override fun addAll(elements: Collection<K>): Boolean {
        ConfigHolder.unsupported()
    }

    /**
     * Returns true if the element is already in map
     *
     * @param element element to check if it exists in the map
     * @return true if the element is already in the keyset
     *
     */
    override fun contains(element: K) = map.containsKey(element)

    /**
     * Returns true if all elements exist in map
     *
     * @param elements all elements to check if it exists in the map
     * @return true if all element is already in the keyset
     */
    override fun containsAll(elements: Collection<K>) = elements.all { map.containsKey(it) }

    /**
     * Returns a new iterator over the keys of the underlying map
     * @return iterator over the underlying map
     */
    override fun iterator(): MutableIterator<K> =
        MapKeyIterator(map, map.readable().map.entries.iterator())

    /**
     * Removes the element from map
     * @param element element to be removed
     * @return returns true if the element was removed successfully otherwise false
     */
    override fun remove(element: K): Boolean = map.remove(element) != null

    /**
     * Removes the elements from map
     * @param elements elements to be removed
     * @return returns true if *something* was removed successfully
     */
    override fun removeAll(elements: Collection<K>): Boolean {
        // True if at least one removal found its key. A key listed twice is removed only once.
        var removed = false
        elements.forEach {
            if (map.remove(it) != null) {
                removed = true
            }
        }
        return removed
    }

    /**
     * Removes all elements except the elements of [elements] from map
     * @param elements elements to be retained
     * @return returns true if *something* was removed successfully
     */
    override fun retainAll(elements: Collection<K>): Boolean {
        // Copying to a set makes each membership check a lookup rather than a scan of the argument
        // collection.
        val toKeep = elements.toSet()
        var removed = false
        do {
            var oldMap: PersistentMap<K, V>? = null
            var modification = 0
            synchronized(ConfigHolder.sync) {
                // The map and its modification count are read together under sync, so
                // attemptUpdate can detect any write that lands after this read.
                val current = current(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
                oldMap = current.map
                modification = current.modification
            }
            val builder = oldMap!!.builder()
            // removed stays true across retries once any key has been dropped, even if a later
            // pass finds nothing to drop.
            for (entry in map.entries) {
                if (!toKeep.contains(entry.key)) {
                    builder.remove(entry.key)
                    removed = true
                }
            }
            val newMap = builder.build()
            // Nothing changed, so there is nothing to write back.
            if (newMap == oldMap) {
                return removed
            }
            val record = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            val snapshot: Snapshot
            val updated: Boolean
            synchronized(lock) {
                snapshot = currentSnapshot()
                // attemptUpdate fails when the modification count has moved on. The loop then
                // rebuilds from the fresh record.
                updated = map.attemptUpdate(writableRecord(record, map, snapshot), modification, newMap)
            }
            // Runs after lock is released, on every attempt, whether or not the update was
            // applied.
            notifyWrite(snapshot, map)
            // Retry when another writer changed the map in between.
        } while (!updated)
        return removed
    }
}
