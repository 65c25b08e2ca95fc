package unnamed

/**
 * Hold a bunch of modifiers sorted in 2 categories as, size modifiers and non size modifiers.
 */
data class ExtractedSizeModifiers(
    val sizeModifiers: ContentSlot = ContentSlot.Empty,
    val nonSizeModifiers: ContentSlot = ContentSlot.Empty
)
