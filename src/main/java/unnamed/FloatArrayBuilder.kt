package unnamed

/**
 * A builder of [FloatArray] values with amortized O(n) time building.
 */
class FloatArrayBuilder : ArrayBuilder<FloatArray>() {
    var values = FloatArray(0)
    var position = 0

    override fun toArray(): FloatArray {
        // Only the first position elements are copied; spare capacity beyond them is dropped.
        return values.copyOf(position)
    }

    override fun ensureCapacity(n: Int) {
        if (values.size < n) {
            // Capacity at least doubles: growing size 4 to hold 5 gives 8, while a request for 20
            // gives exactly 20.
            values = values.copyOf(if (n >= values.size * 2) n else values.size * 2)
        }
    }

    override val size: Int
        get() = position
}
