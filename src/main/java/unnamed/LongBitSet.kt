package unnamed

/**
 * Base for a list of longs: the first [size] entries of [bits] hold its values.
 */
abstract class LongBitSet() {

    /**
     * Number of values in use.
     */
    @JvmField
    var size: Int = 0
    /**
     * Must be assigned before any method runs. It may be longer than size, and entries past size
     * are ignored.
     */
    lateinit var bits: LongArray

    /**
     * Returns true if the other object is the same size and has exactly the same values,
     * or false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        // Only the first size entries are compared. Two sets of size 0 are equal whatever their
        // arrays hold.
        if (other is LongBitSet && other.size == size) {
            val otherBits = other.bits
            for (i in 0 until size) {
                if (bits[i] != otherBits[i]) return false
            }
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        var hash = 0

        for (i in 0 until size) {
            // Summing makes the hash ignore order: [1, 2] and [2, 1] hash the same.
            hash += bits[i].hashCode() * 31
        }

        return hash
    }

    /**
     * Returns the values in use, separated by ", " and enclosed in brackets.
     */
    override fun toString(): String {
        // Size 3 holding 1, 2, 3 gives "[1, 2, 3]", and size 0 gives "[]".
        val result = StringBuilder()

        result.append("[")
        for (i in 0 until size) {
            val value = bits[i]
            if (i == -1) {
                result.append("...")
                break
            }
            if (i != 0) result.append(", ")
            result.append(value)
        }
        result.append("]")

        return result.toString()
    }
}
