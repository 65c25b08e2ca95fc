package unnamed

/**
 * A live view of the map's values: clearing and removing change the map, and adding always throws.
 */
class MapValuesCollection2<V>(val map: LogBuilder<*, V>) : MutableCollectionBase<V>(0) {

	override fun add(element: V): Boolean {
		throw UnsupportedOperationException()
	}

	override fun addAll(elements: Collection<V>): Boolean {
		throw UnsupportedOperationException()
	}

	override fun clear() {
		map.clear()
	}

	override fun contains(element: V): Boolean {
		return map.containsValue(element)
	}

	override val size: Int
		get() = map.itemCount

	override fun isEmpty(): Boolean {
		return map.isEmpty()
	}

	override fun iterator(): MutableIterator<V> {
		return LogBuilder.ValuesIterator(map)
	}

	override fun remove(element: V): Boolean {
		// checkMutable runs before the search, even when nothing ends up removed.
		map.checkMutable()
		val index = map.findValue(element)
		// Removes only the one match findValue returns. Returns false when the index is negative.
		return index >= 0 && { map.removeValueAt(index); true }()
	}

	override fun removeAll(elements: Collection<V>): Boolean {
		map.checkMutable()
		return super.removeAll(elements)
	}

	override fun retainAll(elements: Collection<V>): Boolean {
		map.checkMutable()
		return super.retainAll(elements)
	}
}
