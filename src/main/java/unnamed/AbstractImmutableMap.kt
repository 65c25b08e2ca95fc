package unnamed

/**
 * Read-only map built entirely on entries. Every lookup is a linear scan of that set.
 */
internal abstract class AbstractImmutableMap<K, V> : Map<K, V> {
    abstract override val entries: Set<Map.Entry<K, V>>

    private class KeyIterator<K, V>(
        private val iterator: Iterator<Map.Entry<K, V>>,
    ) : Iterator<K> {
        override fun hasNext() = iterator.hasNext()
        override fun next() = iterator.next().key
    }

    private class ValueIterator<K, V>(
        private val iterator: Iterator<Map.Entry<K, V>>,
    ) : Iterator<V> {
        override fun hasNext() = iterator.hasNext()
        override fun next() = iterator.next().value
    }

    override val size: Int get() = entries.size

    override fun isEmpty() = size == 0

    override fun containsKey(key: K) = getEntry(key) != null

    override fun containsValue(value: V) = entries.any { it.value == value }

    override fun get(key: K) = getEntry(key)?.value

    @Volatile
    private var keysView: Set<K>? = null

    @Volatile
    private var valuesView: Collection<V>? = null

    // Views are created on first access and reused afterwards.
    override val keys: Set<K>
        get() {
            // Check and assign are not atomic, so two threads may each build a view. Either result
            // behaves the same because views hold no state.
            if (keysView == null) {
                keysView = object : AbstractValueSet<K>(0) {
                    override val size get() = this@AbstractImmutableMap.size

                    override fun contains(element: K) = containsKey(element)
                    override fun iterator(): Iterator<K> = KeyIterator(entries.iterator())
                }
            }
            return keysView!!
        }

    override val values: Collection<V>
        get() {
            if (valuesView == null) {
                valuesView = object : AbstractValueCollection<V>(0) {
                    override val size get() = this@AbstractImmutableMap.size

                    override fun contains(element: V) = containsValue(element)
                    override fun iterator(): Iterator<V> = ValueIterator(entries.iterator())
                }
            }
            return valuesView!!
        }

    override fun hashCode() = entries.hashCode()

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
        // Null always returns a false but identity is required to return true
        if (other === this) return true
        if (other !is Map<*, *>) return false
        if (size != other.size) return false
        return other.entries.all { entry ->
            if (entry !is Map.Entry<*, *>) return@all false
            val key = entry.key
            // A key of another type finds no entry, because lookup compares keys with ==.
            val ourValue = get(key as K)
            // A null value counts only if the key is really present, so an absent key is not taken
            // as mapped to null.
            entry.value == ourValue && (ourValue != null || containsKey(key as K))
        }
    }

    /**
     * Returns the first entry with an equal key, or null when none matches.
     */
    fun getEntry(key: K) = entries.firstOrNull { it.key == key }

    override fun toString() = entries.joinToString(", ", "{", "}") { (key, value) ->
        "$key: $value"
    }

    companion object
}
