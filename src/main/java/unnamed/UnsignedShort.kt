package unnamed

/**
 * Compares the 16 bits as unsigned, so a stored -1 ranks above 1, read as 65535.
 */
internal data class UnsignedShort(val value: Short) : Comparable<UnsignedShort> {

    override fun compareTo(other: UnsignedShort): Int {
        return (value.toInt() and 0xFFFF).compareTo(other.value.toInt() and 0xFFFF)
    }

    override fun toString(): String {
        return (value.toInt() and 0xFFFF).toString()
    }

    companion object
}
