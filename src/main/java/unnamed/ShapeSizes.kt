package unnamed

// The argument is ignored; both constructors build the default shapes.
public class ShapeSizes(@Suppress("UNUSED_PARAMETER") flags: Int) {
    /**
     * Small and medium share the same value, so two instances built from any flags compare equal
     * and hash alike.
     */
    public val small: CornerShape = cornerShapeOf(4)
    public val medium: CornerShape = cornerShapeOf(4)
    public val large: CornerShape = cornerShapeOf(0)

    public constructor() : this(0)

    /**
     * Combines the three shapes in the same order equals compares them, keeping equal instances at
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = small.hashCode()
        result = 31 * result + medium.hashCode()
        result = 31 * result + large.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeSizes) return false

        if (small != other.small) return false
        if (medium != other.medium) return false
        if (large != other.large) return false

        return true
    }

    override fun toString(): String {
        return "Shapes(small=$small, medium=$medium, large=$large)"
    }
}
