package unnamed

public class LineRangeFinder : RangeSegmenter() {

    public lateinit var layoutResult: TextLayoutResult2
    /**
     * Gives the first line starting at or after startIndex, with a negative index meaning the
     * first line. Null for empty text, an index past the end, or no following line.
     */
    override fun getRangeAfter(startIndex: Int): IntArray? {
        if (text().isEmpty()) return null
        if (startIndex >= text().length) return null
        val direction = RTL
        // An index already on its line's boundary keeps that line; otherwise the next line is
        // taken.
        val lineIndex = when {
            startIndex < 0 -> layoutResult.layout.getLineForOffset(0)
            layoutResult.findLineBoundary(
                layoutResult.layout.getLineForOffset(startIndex),
                direction
            ) == startIndex -> layoutResult.layout.getLineForOffset(startIndex)
            else -> layoutResult.layout.getLineForOffset(startIndex) + 1
        }

        if (lineIndex >= layoutResult.layout.lineCount) return null

        return rangeOf(
            start = layoutResult.findLineBoundary(lineIndex, direction),
            end = layoutResult.findLineBoundary(lineIndex, LTR) + 1
        )
    }

    /**
     * Mirror of getRangeAfter: the last line ending at or before startIndex. An index beyond the
     * text length clamps to the last line.
     */
    override fun getRangeBefore(startIndex: Int): IntArray? {
        if (text().isEmpty()) return null
        if (startIndex <= 0) return null
        val direction = LTR
        val lineIndex = when {
            startIndex > text().length -> layoutResult.layout.getLineForOffset(text().length)
            layoutResult.findLineBoundary(
                layoutResult.layout.getLineForOffset(startIndex),
                direction
            ) + 1 == startIndex -> layoutResult.layout.getLineForOffset(startIndex)
            else -> layoutResult.layout.getLineForOffset(startIndex) - 1
        }

        if (lineIndex < 0) return null

        return rangeOf(
            start = layoutResult.findLineBoundary(lineIndex, RTL),
            end = layoutResult.findLineBoundary(lineIndex, direction) + 1
        )
    }

    /**
     * Same direction gives the index of the line's last character, counting trailing whitespace. A
     * different direction gives getBoundary's offset.
     */
    private fun TextLayoutResult2.findLineBoundary(lineIndex: Int, direction: TextDirection): Int {
        val char = getBoundary(lineIndex)
        return if (direction != getDirection(char)) {
            getBoundary(lineIndex)
        } else {
            layout.getLineEnd(lineIndex, visibleEnd = false) - 1
        }
    }

    private companion object {
        private var instance: LineRangeFinder? = null
        private val RTL = TextDirection.Rtl
        private val LTR = TextDirection.Ltr
    }
}
