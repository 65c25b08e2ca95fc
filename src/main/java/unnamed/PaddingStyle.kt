package unnamed

class PaddingStyle(val padding: SpacingConstants) :
    BaseStyle<StyleValue>(
        PaddingType.SPACING,
        if (padding == SpacingConstants.ZERO) 2 else 1,
        if (padding == SpacingConstants.SPACE) 2 else null
    ) {
    /**
     * Equality and hash depend only on padding, since both constructor arguments derive from it.
     */
    override fun equals(other: Any?): Boolean =  other is PaddingStyle && padding == other.padding
    override fun hashCode(): Int = padding.hashCode()
}
