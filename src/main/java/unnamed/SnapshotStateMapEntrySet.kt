package unnamed

/**
 * Entry view of a SnapshotStateMap. Entries can be queried and removed, but never added.
 */
internal class SnapshotStateMapEntrySet<K, V>(map: SnapshotStateMap<K, V>) :
  MapBackedSet<K, V, MutableMap.MutableEntry<K, V>>(map) {

  override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
    unsupported()
  }

  override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    unsupported()
  }

  override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean {
    // With nullable values, an entry whose value is null also matches an absent key, since
    // map[key] is null too.
    return map[element.key] == element.value
  }

  override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    return elements.all { contains(it) }
  }

  override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
    return EntryIterator(map, map.readable().map.entries.iterator())
  }

  /**
   * Removes by key alone, whatever the value. A key mapped to null is removed but reports false.
   */
  override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean {
    val key = element.key

    return map.remove(key) != null
  }

  override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    var removed = false

    for (entry in elements) {
      val key = entry.key

      if (map.remove(key) != null) {
        removed = true
      }
    }
    return removed
  }

  override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
    // Duplicate keys in elements keep the last value given.
    val pairs = elements.associateBy({ it.key }, { it.value })

    val actual = map

    var removed = false
    var replaced: Boolean

    // Rebuild from the current map and retry until the update lands on an unchanged record.
    do {
      var entryList: PersistentMap<K, V>?
      var structureChangeCount: Int
      synchronized(stateMapLock) {
        val first = actual.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
        val readable = currentRecord(first)
        entryList = readable.map
        structureChangeCount = readable.modification
      }
      val builder = entryList!!.builder()

      for (entry in actual.entries) {
        if (entry.key !in pairs || pairs[entry.key] != entry.value) {
          builder.remove(entry.key)
          removed = true
        }
      }

      val newMap = builder.build()
      // If nothing was removed, return without a write, so no write notification is sent.
      if (newMap == entryList) return removed

      val first = actual.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
      val snapshot: Snapshot
      synchronized(snapshotLock) {
        snapshot = currentSnapshot()
        // The modification count read under stateMapLock goes in with the new map. A false result
        // repeats the whole rebuild.
        replaced = actual.attemptUpdate(writableRecord(first, actual, snapshot), structureChangeCount, newMap)
      }
      notifyWrite(snapshot, actual)
    } while (!replaced)

    return removed
  }

}
