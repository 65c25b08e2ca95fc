package unnamed

object LongByteCodec {

    /**
     * Writes the bytes of [b] from index `7 - skipByte` down to `8 - stopByte`
     * (counted from the lowest byte) into [dst] starting at [pos], each as two
     * bytes taken from [ShortLookupTable].
     */
    @JvmStatic
    fun writeLongBits(
        b: Long,
        dst: ByteArray,
        pos: Int,
        skipByte: Int,
        stopByte: Int
    ) {
        var pos = pos
        // For example, skipByte 0 and stopByte 8 walk i from 7 to 0, writing 16 bytes. skipByte 2
        // and stopByte 4 walk i from 5 to 4, writing 4 bytes.
        var i: Int = Long.SIZE_BYTES - 1 - skipByte
        val n: Int = Long.SIZE_BYTES - stopByte
        val shift = Byte.SIZE_BITS
        while (i >= n) {
            // The 0xFF mask keeps the index unsigned, in 0..255.
            val current = (b shr (shift * i) and 0xFFL).toInt()
            val value = ShortLookupTable.entries[current]
            // The high byte of the table entry is written first.
            dst[pos++] = (value shr shift).toByte()
            dst[pos++] = value.toByte()
            i--
        }
    }

    @JvmStatic
    fun readLongBigEndian(offset: Int, bytes: ByteArray): Long {
        // bytes[offset] is the most significant byte. Masking with 255 stops negative bytes from
        // sign-extending, and offset + 7 must lie inside the array.
        return bytes[offset].toLong() and 255 shl 56 or
                (bytes[offset + 1].toLong() and 255 shl 48) or
                (bytes[offset + 2].toLong() and 255 shl 40) or
                (bytes[offset + 3].toLong() and 255 shl 32) or
                (bytes[offset + 4].toLong() and 255 shl 24) or
                (bytes[offset + 5].toLong() and 255 shl 16) or
                (bytes[offset + 6].toLong() and 255 shl 8) or
                (bytes[offset + 7].toLong() and 255)
    }

}
