package unnamed

/**
 * Records a series of text modifications as mappings from the original to the modified text.
 */
class TextChangeRecorder {
    /**
     * Flat storage of triples (segment start, source length, target length). Capacity is data.size
     * / 3 triples.
     */
    @JvmField
    var data = IntArray(0)
    /**
     * The number of recorded triples, not ints.
     */
    @JvmField
    var size = 0

    /**
     * Maps [offset] through all recorded segments, from the original text when [fromSource] is
     * true and back to it otherwise.
     *
     * @return A Long of the packed start and end positions
     */
    fun mapRange(offset: Int, fromSource: Boolean): Long {
        var start = offset
        var end = offset
        // Mapping back to the source undoes the newest segment first, so segments are walked in
        // reverse.
        if (!fromSource) {
            for (i in size - 1 downTo 0) {
                val j = i * 3
                val segmentStart = data[j]
                val sourceLength = data[j + 1]
                val targetLength = data[j + 2]

                val mappedStart = mapSegment(start, segmentStart, fromSource, sourceLength, targetLength)
                val mappedEnd = mapSegment(end, segmentStart, fromSource, sourceLength, targetLength)
                // The start takes the smaller bound and the end the larger, so a range can only
                // widen as it passes through segments.
                start = minOf((mappedStart shr 32).toInt(), (mappedEnd shr 32).toInt())
                end = maxOf((mappedStart and 0xffffffffL).toInt(), (mappedEnd and 0xffffffffL).toInt())
            }
        } else {
            for (i in 0 until size) {
                val j = i * 3
                val segmentStart = data[j]
                val sourceLength = data[j + 1]
                val targetLength = data[j + 2]

                val mappedStart = mapSegment(start, segmentStart, fromSource, sourceLength, targetLength)
                val mappedEnd = mapSegment(end, segmentStart, fromSource, sourceLength, targetLength)
                start = minOf((mappedStart shr 32).toInt(), (mappedEnd shr 32).toInt())
                end = maxOf((mappedStart and 0xffffffffL).toInt(), (mappedEnd and 0xffffffffL).toInt())
            }
        }
        // The start is packed in the high 32 bits and the end in the low 32 bits.
        return AppUtils2.packRange(start, end)
    }

    /**
     * Records that the range cStart..cEnd was replaced by builderLen characters. The range is
     * normalised if cStart > cEnd.
     */
    fun addSegment(cStart: Int, cEnd: Int, builderLen: Int) {
        if (builderLen < 0) {
            // A negative length is only logged; the segment is still recorded.
            Logger2.log("Expected newLen to be \u2265 0, was $builderLen")
        }
        val charSequenceStart = minOf(cStart, cEnd)
        val charSequenceEnd = maxOf(cStart, cEnd)
        val charSequenceLen = charSequenceEnd - charSequenceStart
        // Replacements of 0 or 1 characters by the same count are not stored, since they leave all
        // offsets in place.
        val likelyNoop = charSequenceLen < 2 && charSequenceLen == builderLen
        if (likelyNoop) return

        val newSize = size + 1
        if (newSize > data.size / 3) {
            // Capacity at least doubles. For example, an empty array on the first add grows to
            // max(2, 0) * 3 = 6 ints.
            data = data.copyOf(maxOf(newSize * 2, data.size / 3 * 2) * 3)
        }
        val i = size * 3
        data[i] = charSequenceStart
        data[i + 1] = charSequenceLen
        data[i + 2] = builderLen
        size = newSize
    }

    companion object {
        // Maps one offset through a single segment and returns the packed range it lands on.
        // Offsets before the segment stay, offsets inside it collapse onto the replaced section and
        // offsets after it move by the difference of the two lengths.
        @JvmStatic
        fun mapSegment(offset: Int, segmentStart: Int, fromSource: Boolean, sourceLength: Int, targetLength: Int): Long {
            val fromLength = if (fromSource) sourceLength else targetLength
            val toLength = if (fromSource) targetLength else sourceLength

            // Example with start 5, source length 2, target length 4 (fromSource): offset 3 maps
            // to 3..3, offset 5 to 5..5, offset 6 to 5..9, and offset 10 to 12..12.
            if (offset < segmentStart) {
                return AppUtils2.packRange(offset, offset)
            } else if (offset == segmentStart) {
                // An insertion at exactly this offset maps to the whole inserted span.
                return if (fromLength == 0) {
                    AppUtils2.packRange(segmentStart, toLength + segmentStart)
                } else {
                    AppUtils2.packRange(segmentStart, segmentStart)
                }
            } else if (offset < segmentStart + fromLength) {
                return if (toLength == 0) {
                    AppUtils2.packRange(segmentStart, segmentStart)
                } else {
                    AppUtils2.packRange(segmentStart, toLength + segmentStart)
                }
            } else {
                val moved = offset - fromLength + toLength
                return AppUtils2.packRange(moved, moved)
            }
        }
    }
}
