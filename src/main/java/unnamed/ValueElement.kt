package unnamed

/**
 * Pairs a name with a value that may be null.
 */
data class ValueElement(
    val name: String,
    val value: Any?,
)
