package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class PersistentMapIterator<K, V>(
    nextKey: Any?,
    builder: PersistentHashMapBuilder<K, V>
) : MutableIterator<LinkedValue<V>> {

    internal var nextKey: Any? = null
    private var lastKey: Any? = CoroutineDispatchHelper.endOfChain
    private var index: Int
    private val builder: PersistentHashMapBuilder<K, V>
    private var expectedModCount: Int
    private var canRemove: Boolean

    /**
     * Iteration follows the chain through each value's next key, starting at nextKey, while index
     * counts visited entries.
     */
    init {
        this.nextKey = nextKey
        this.builder = builder
        index = 0
        expectedModCount = builder.backingMap.modCount
        canRemove = false
    }

    override fun hasNext(): Boolean {
        // The end is decided by count, so the iterator stops after size entries.
        return index < builder.backingMap.size
    }

    override fun next(): LinkedValue<V> {
        // Any change to the map other than remove() here invalidates the iterator.
        if (builder.backingMap.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
        if (!hasNext()) throw NoSuchElementException()

        lastKey = nextKey
        canRemove = true

        index++

        @Suppress("UNCHECKED_CAST")
        val value = (builder.backingMap.get(nextKey)
            ?: throw ConcurrentModificationException(
                "Hash code of a key ($nextKey) has changed after it was added to the persistent map."
            )) as LinkedValue<V>
        nextKey = value.next

        return value
    }

    override fun remove() {
        if (!canRemove) throw IllegalStateException()

        builder.remove(lastKey)
        lastKey = null
        canRemove = false
        // The iterator resyncs so its own removal is not taken as concurrent; index drops because
        // size shrank by one.
        expectedModCount = builder.backingMap.modCount
        index--
    }
}
