package unnamed

/**
 * Order is kept as a doubly linked chain: each element maps to Links naming its previous and next
 * element.
 */
internal class PersistentOrderedSetBuilder<E>(private var persistentSet: PersistentOrderedSet<E>) : MutableSetBase<E>(0), MutableSet<E> {

    private var firstElement: Any? = persistentSet.firstElement
    private var lastElement: Any? = persistentSet.lastElement
    private val map: PersistentHashMapBuilder<E, Links> = persistentSet.hashMap.builder()

    override val size: Int get() = map.size

    override fun iterator(): MutableIterator<E> = MapIterator(this)

    override fun add(element: E): Boolean {
        // A duplicate returns false and leaves the order unchanged.
        if (map.containsKey(element)) {
            return false
        }
        // The first element is both ends of the chain.
        if (isEmpty()) {
            firstElement = element
            lastElement = element
            map[element] = Links()
            return true
        }
        val last = map[lastElement] as Links
        // Links are replaced rather than changed, pointing the old last element at the new one.
        map[lastElement as E] = Links(last.previous, element)
        map[element] = Links(lastElement)
        lastElement = element
        return true
    }

    override fun remove(element: E): Boolean {
        val valueEntry = map.remove(element) ?: return false
        val previousKey = valueEntry.previous
        val nextKey = valueEntry.next
        // Relink the neighbours of the removed element, or move the ends of the chain
        if (previousKey !== Utils2.SECOND_VARIANT) {
            val previousEntry = map[previousKey] as Links
            map[previousKey as E] = Links(previousEntry.previous, nextKey)
        } else {
            this.firstElement = nextKey
        }
        if (nextKey !== Utils2.SECOND_VARIANT) {
            val nextEntry = map[nextKey] as Links
            map[nextKey as E] = Links(previousKey, nextEntry.next)
        } else {
            this.lastElement = previousKey
        }
        return true
    }

    override fun clear() {
        this.map.clear()
        // Both ends take the no-neighbour marker.
        this.firstElement = Utils2.SECOND_VARIANT
        this.lastElement = this.firstElement
    }

    override fun contains(element: E): Boolean = this.map.containsKey(element)

    fun build(): PersistentOrderedSet<E> {
        var persistentSet = this.persistentSet
        val internalMap = map.build()
        // When the built map is the one the set already holds, the existing set is returned
        // unchanged.
        if (internalMap !== persistentSet.hashMap) {
            persistentSet = PersistentOrderedSet(this.firstElement, this.lastElement, internalMap)
            // Kept so a later build without changes returns the same instance.
            this.persistentSet = persistentSet
        }
        return persistentSet
    }
}
