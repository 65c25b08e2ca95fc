package unnamed

/**
 * Wraps a signed Byte but compares and prints it as 0-255.
 */
class UnsignedByte : Comparable<UnsignedByte> {
    val value: Byte

    constructor(value: Byte) {
        this.value = value
    }

    override operator fun compareTo(other: UnsignedByte): Int {
        // Masking with 0xff maps -1 to 255, so it sorts above 127 rather than below 0.
        return (value.toInt() and 0xff).compareTo(other.value.toInt() and 0xff)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash use the raw byte, which agrees with the unsigned ordering because the
        // mapping is one to one.
        return other is UnsignedByte && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        // A byte of -1 prints as "255".
        return (value.toInt() and 0xff).toString()
    }

    companion object
}
