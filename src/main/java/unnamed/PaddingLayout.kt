package unnamed

public class PaddingLayout(
    public val padding: SpacingConstants = SpacingConstants.ZERO,
) : StyleProperty<BoxStyle>(StyleKeys.PADDING) {
    override fun equals(other: Any?): Boolean {
        // Padding is compared by reference, so layouts holding equal but distinct padding objects
        // are not equal.
        return (other is PaddingLayout) && padding === other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
