package unnamed

/**
 * Pairs the displayed text with the mapping between its offsets.
 */
data class TransformedText(
    val text: AnnotatedString,
    val offsetMapping: OffsetMapping
)
