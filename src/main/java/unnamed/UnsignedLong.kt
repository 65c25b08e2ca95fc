package unnamed

class UnsignedLong(val value: Long) : Comparable<UnsignedLong> {

    override operator fun compareTo(other: UnsignedLong): Int {
        var left = value
        var right = other.value

        // Flipping the sign bit turns unsigned order into signed order, so -1 (the largest
        // unsigned value) compares above 1.
        left = left xor java.lang.Long.MIN_VALUE
        right = right xor java.lang.Long.MIN_VALUE

        return when {
            left < right -> -1
            left == right -> 0
            else -> 1
        }
    }

    override fun equals(other: Any?): Boolean {
        return (other is UnsignedLong && value == other.value)
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        if (value >= 0) return value.toString(radix = 10)

        // A negative value is read as unsigned: half of it is divided by 10,
        // the quotient is doubled and the remainder corrected afterwards.
        val divisor = 10L

        // quot = (value >>> 1) / divisor shl 1
        val shiftedRight = value.ushr(bitCount = 1)
        val div = shiftedRight / divisor
        var quotient = div shl 1

        // For -1, the quotient is 1844674407370955160 and the remainder is 15. The remainder is
        // above 9, so it becomes 5 and the quotient 1844674407370955161.
        var remainder = value - quotient * divisor

        if (remainder >= divisor) {
            remainder -= divisor
            quotient++
        }

        val sq = quotient.toString(10)
        val sr = remainder.toString(10)

        return sq + sr
    }

    companion object
}
