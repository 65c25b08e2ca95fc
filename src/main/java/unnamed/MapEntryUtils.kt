package unnamed

/** Utils for Map.Entry. */
internal object MapEntryUtils {
    @JvmStatic
    fun containsEntry(map: Map<*, *>, element: Map.Entry<*, *>): Boolean {
        val key: Any? = element.key
        val value = map[key]
        // A null lookup alone cannot tell an absent key from a key mapped to null.
        return if (value != null) value == element.value else element.value == null && map.containsKey(key)
    }
}
