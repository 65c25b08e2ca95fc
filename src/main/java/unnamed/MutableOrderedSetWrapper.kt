package unnamed

/**
 * Mutable set view whose every change goes straight to the wrapped ordered set.
 */
class MutableOrderedSetWrapper<E>(val scatterSet: OrderedHashSet<E>) : ReadOnlyOrderedSetWrapper<E>(scatterSet), MutableSet<E> {

    override fun add(element: E): Boolean {
        return scatterSet.add(element)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        return scatterSet.addAll(elements)
    }

    override fun clear() {
        return scatterSet.clear()
    }

    override fun iterator(): MutableIterator<E> {
        // Iterates in insertion order through SetIterator, which also supports remove.
        return SetIterator(this)
    }

    override fun remove(element: E): Boolean {
        return scatterSet.remove(element)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        return scatterSet.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        return scatterSet.retainAll(elements)
    }
}
