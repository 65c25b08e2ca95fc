package unnamed

class RowColumnParentData {
    @JvmField
    var weight: Float = 0f
    @JvmField
    var fill: Boolean = true
    @JvmField
    var crossAxisAlignment: CrossAxisAlignment? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RowColumnParentData) {
            return false
        }
        // Float compareTo treats NaN as equal to itself and 0f as different from -0f, which
        // matches Float hashCode.
        if (weight.compareTo(other.weight) != 0) {
            return false
        }
        if (fill != other.fill) {
            return false
        }
        if (crossAxisAlignment != other.crossAxisAlignment) {
            return false
        }
        return true
    }

    /**
     * Uses the same three fields as equals.
     */
    override fun hashCode(): Int {
        val result = HashCodes.hashWithBoolean(weight.hashCode() * 31, 31, fill)
        return (result + (crossAxisAlignment?.hashCode() ?: 0)) * 31
    }

    /**
     * flowLayoutData is always printed as null.
     */
    override fun toString(): String =
        "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=$crossAxisAlignment, flowLayoutData=null)"
}
