package unnamed

internal class PaddingModifier2 : StyleEntry<StyleValue> {
    val padding: PaddingType = PaddingType.ZERO

    /**
     * Padding is always PaddingType.ZERO, so every instance is equal to every other instance.
     */
    constructor() : super(StyleKeys.padding, 2, null) {
    }

    override fun equals(other: Any?): Boolean {
        return other is PaddingModifier2 && padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
