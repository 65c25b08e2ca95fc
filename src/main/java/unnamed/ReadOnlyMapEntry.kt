package unnamed

open class ReadOnlyMapEntry<K, V>(
    final override val key: K,
    override val value: V
) : Map.Entry<K, V> {

    /**
     * Equal to any Map.Entry with equal key and value, the same contract as java.util.Map.Entry.
     */
    final override fun equals(other: Any?): Boolean {
        return other is Map.Entry<*, *> && other.key == key && other.value == value
    }

    final override fun hashCode(): Int {
        // Null keys and values hash to 0; the XOR matches the hash rule of Map.Entry.
        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    final override fun toString(): String {
        return "$key=$value"
    }
}
