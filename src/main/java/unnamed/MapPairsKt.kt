package unnamed

/**
 * Returns a list containing all key-value pairs.
 */
public fun <K, V> Map<out K, V>.toPairs(): List<Pair<K, V>> {
    if (size == 0) {
        return emptyList()
    }
    val iterator = entries.iterator()
    if (!iterator.hasNext()) return emptyList()
    val first = iterator.next()
    // Single-entry maps return a singleton list; larger ones use a list presized to size, filled
    // in entry order.
    if (!iterator.hasNext()) return ListUtils.singletonList(first.key to first.value)
    val result = ArrayList<Pair<K, V>>(size).apply {
        add(first.key to first.value)
        do {
            val (k,v) = iterator.next()
            add(k to v)
        } while (iterator.hasNext())
    }
    return result
}
