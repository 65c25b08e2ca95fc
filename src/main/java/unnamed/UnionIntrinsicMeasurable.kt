package unnamed

import kotlin.math.max

/**
 * Combines two dimension providers, taking the larger value of each dimension.
 */
public class UnionIntrinsicMeasurable(
    public val first: DimensionProvider,
    public val second: DimensionProvider
) : DimensionProvider {

    /**
     * Example: widths of 10 and 20 give 20, so the result fits whichever provider is larger.
     */
    override fun minIntrinsicWidth(d: DrawScope): Int {
        return max(first.minIntrinsicWidth(d), second.minIntrinsicWidth(d))
    }

    override fun minIntrinsicHeight(d: DrawScope, w: Constraints2): Int {
        return max(first.minIntrinsicHeight(d,w), second.minIntrinsicHeight(d, w))
    }

    override fun maxIntrinsicWidth(d: DrawScope): Int {
        return max(first.maxIntrinsicWidth(d), second.maxIntrinsicWidth(d))
    }

    override fun maxIntrinsicHeight(d: DrawScope, w: Constraints2): Int {
        return max(first.maxIntrinsicHeight(d,w), second.maxIntrinsicHeight(d, w))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnionIntrinsicMeasurable) return false

        // Order matters: (a ∪ b) does not equal (b ∪ a), even though both measure the same.
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        // Consistent with equals. Swapping first and second usually changes the hash.
        return first.hashCode() + 31 * second.hashCode()
    }

    override fun toString(): String = "($first \u222a $second)"
}
