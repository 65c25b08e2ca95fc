package unnamed

/**
 * Each side defaults to a fresh PaddingSize; start and end are held apart from left and right.
 */
data class PaddingModifier(
    val left: PaddingSize = PaddingSize(),
    val start: PaddingSize = PaddingSize(),
    val top: PaddingSize = PaddingSize(),
    val right: PaddingSize = PaddingSize(),
    val end: PaddingSize = PaddingSize(),
    val bottom: PaddingSize = PaddingSize()

): ContentSlot.Element
