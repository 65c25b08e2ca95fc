package unnamed

public class PaddingState(
    @JvmField public val padding: SpacingConstants = SpacingConstants.ZERO,
) : NumberedAccessorKey<FormatStructure>(StructureKeys.paddingKey, 2, null) {

    override fun equals(other: Any?): Boolean {
        // Equal only when both hold the same padding instance, while the hash follows padding's
        // own hashCode.
        return other is PaddingState && padding === other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
