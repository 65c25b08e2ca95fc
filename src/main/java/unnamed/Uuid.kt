package unnamed

import java.io.Serializable

/**
 * A class that represents an immutable universally unique identifier (UUID). A UUID represents a
 * 128-bit value.
 */
public class Uuid(
    /**
     * Returns the most significant 64 bits of this UUID's 128 bit value.
     */
    public val mostSignificantBits: Long,
    /**
     * Returns the least significant 64 bits of this UUID's 128 bit value.
     */
    public val leastSignificantBits: Long,
) : Comparable<Uuid>, Serializable {

    /**
     * Compares this `Uuid` with the specified `Uuid` for order. Returns a negative integer, zero, or a positive integer
     * as this `Uuid` is less than, equal to, or greater than `other`.
     *
     * The most significant 64 bits are compared first, interpreted as
     * [unsigned numbers][Long.compareUnsigned]. When they are equal, the least significant 64 bits
     * are compared, again as unsigned numbers.
     *
     * @param  other  `Uuid` to which this `Uuid` is to be compared.
     */
    override operator fun compareTo(other: Uuid): Int {
        // Unsigned comparison keeps high-bit values last. For example, 0x8000000000000000 is
        // negative as a signed Long but greater than 1 here.
        return if (mostSignificantBits != other.mostSignificantBits) {
            java.lang.Long.compareUnsigned(mostSignificantBits, other.mostSignificantBits)
        } else {
            java.lang.Long.compareUnsigned(leastSignificantBits, other.leastSignificantBits)
        }
    }

    /**
     * Returns `true` if and only if the argument is a `Uuid` whose `mostSignificantBits` and
     * `leastSignificantBits` have the same values as this `Uuid`.
     *
     * @param  obj  the object to be compared.
     *
     * @return  `true` if the objects are the same; `false` otherwise
     */
    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        } else if (obj !is Uuid) {
            return false
        }

        return mostSignificantBits == obj.mostSignificantBits && leastSignificantBits == obj.leastSignificantBits
    }

    /**
     * Returns a hash code for this `Uuid`.
     *
     * @return  An `int` value that is a hash code for this `Uuid`.
     */
    override fun hashCode(): Int {
        // Because the halves are XOR-folded, any UUID whose two halves are equal hashes to 0.
        return (mostSignificantBits xor leastSignificantBits).hashCode()
    }

    /**
     * Returns a `String` object representing this `Uuid`: groups of 8, 4, 4, 4 and 12
     * characters separated by '-'.
     *
     * @return  A string representation of this `Uuid`
     */
    override fun toString(): String {
        // The result holds 32 hex digits and 4 dashes, 36 bytes in all. Dashes sit at 8, 13, 18
        // and 23, which leaves groups of 8, 4, 4, 4 and 12 digits.
        val result = ByteArray(36)
        writeLongBits(mostSignificantBits, result, 0, 0, 4)
        result[8] = '-'.code.toByte()
        writeLongBits(mostSignificantBits, result, 9, 4, 6)
        result[13] = '-'.code.toByte()
        writeLongBits(mostSignificantBits, result, 14, 6, 8)
        result[18] = '-'.code.toByte()
        writeLongBits(leastSignificantBits, result, 19, 0, 2)
        result[23] = '-'.code.toByte()
        writeLongBits(leastSignificantBits, result, 24, 2, 8)
        return String(result)
    }

    /**
     * Being a companion, this holds NIL and randomUuid, which are reached through the class name.
     */
    companion object Factory {

        /**
         * The nil UUID is special form of UUID that specifies a UUID
         * that has no defined value.
         */
        public val NIL: Uuid = Uuid(0L, 0L)

        /**
         * Static factory to retrieve a type 4 (randomly generated) UUID. An all-zero result
         * is returned as [NIL].
         *
         * @return  A randomly generated `Uuid`.
         */
        public fun randomUuid(): Uuid {
            // The 16 random bytes are 128 bits. Bytes 0-7 become the most significant half and
            // bytes 8-15 the least.
            val data = ByteArray(16)
            SecureRandomProvider.random.nextBytes(data)
            // The high nibble of byte 6 becomes 4, so 0xFF turns into 0x4F. The top two bits of
            // byte 8 become binary 10, so 0xFF turns into 0xBF.
            data[6] = (data[6].toInt() and 0x0f).toByte()
            /* clear version        */
            data[6] = (data[6].toInt() or 0x40).toByte()
            /* set to version 4     */
            data[8] = (data[8].toInt() and 0x3f).toByte()
            /* clear variant        */
            data[8] = (data[8].toInt() or 0x80).toByte()
            /* set to IETF variant  */
            val mostSigBits: Long = readLongBits(0, data)
            val leastSigBits: Long = readLongBits(8, data)
            return if (mostSigBits == 0L && leastSigBits == 0L)
                NIL else
                Uuid(mostSigBits, leastSigBits)
        }

    }
}
