package unnamed

/**
 * Entry view over backing. Reads and removals go through to it, and adds are refused.
 */
internal class MapEntrySet3<K,V>(private val backing: LogBuilder<K, V>) :

	AbstractEntrySet<K, V>(0) {

	// do not support add, addAll
	override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
		throw UnsupportedOperationException()
	}

	override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
		throw UnsupportedOperationException()
	}

	override fun clear() {
		backing.clear()
	}

	override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
		return backing.containsAllEntries(elements)
	}

	override fun containsEntry(element: Map.Entry<K, V>): Boolean {
		return backing.containsEntry(element)
	}

	/**
	 * Removes only when the key exists and its stored value equals the entry's value. A matching
	 * key with another value leaves the map unchanged.
	 */
	override fun removeEntry(element: Map.Entry<K, V>): Boolean {
		backing.checkIsMutable()
		val index = backing.findKey(element.key)
		if (index >= 0 && backing.values!![index] == element.value) {
			backing.removeKeyAt(index)
			return true
		}
		return false
	}

	override val size: Int
		get() = backing.size

	override fun isEmpty(): Boolean {
		return backing.isEmpty()
	}

	override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
		LogBuilder.EntriesIterator(backing)

	override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
	 	// Mutability is checked before delegating, so the check runs even when no element matches.
	 	backing.checkIsMutable()
		return super.removeAll(elements)
	}

	override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
	 	backing.checkIsMutable()
		return super.retainAll(elements)
	}
}
