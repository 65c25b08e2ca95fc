package unnamed

/**
 * The low half is masked, so a negative value cannot spill into the high half.
 */
class PackedLongPair(val source: D50) : p7 {
    // Packs the rounded pixel values into one Long: 32 in the high half, 56 in the low half.
    override fun a(
        size: Long,
        space: Long,
        direction: fW0
    ) = (U71.b(source.b1(56)).toLong() and 0xFFFFFFFFL) or (U71.b(source.b1(32)).toLong() shl 32)
}
