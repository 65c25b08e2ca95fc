package unnamed

/**
 * A strategy for selecting cache entries to be evicted.
 */
interface CacheEvictionStrategy {
    /**
     * Selects which cache entries to evict.
     *
     * @param keys A list of [CachedItemMetadata] for the cache entries.
     * @return A list of keys corresponding to the entries to be evicted.
     */
    fun <K> selectEvictions(keys: List<CachedItemMetadata<K>>): List<K>

    /**
     * An eviction strategy that never evicts any entries: it always returns an empty list of keys.
     */
    object NoEviction : CacheEvictionStrategy {
        // The metadata is never read. The result is empty for any input, including an empty list.
        override fun <K> selectEvictions(keys: List<CachedItemMetadata<K>>): List<K> {
            return emptyList()
        }
    }
}
