package unnamed

/**
 * Name and type may be null and are kept as null.
 */
data class UriMetadata(
    val name: String?,
    val type: String?,
    val virtual: Boolean
)
