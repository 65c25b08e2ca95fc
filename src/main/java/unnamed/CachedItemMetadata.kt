package unnamed

/**
 * The type parameter is never used by either field.
 */
data class CachedItemMetadata<K>(
    val key: PreviewKey,
    val lastAccessTimestamp: Long,
)
