package unnamed

import java.text.BreakIterator

/**
 * Maps a text index to the boundary-to-boundary span around it, using the iterator's own rules for
 * what counts as a boundary.
 */
internal class BreakIteratorRangeSegmenter
    private constructor() : RangeSegmenter() {

    companion object {

        @JvmField
        var instance: BreakIteratorRangeSegmenter? = null
    }

    lateinit var breakIterator: BreakIterator

    override fun rangeAtOrAfter(index: Int): IntArray? {

        val text =
            text()

        val start =
            index

        val length =
            text.length

        if (length <= 0)
            return null

        // An index at or past the end has no following boundary, so there is no range to return.
        if (start >= length)
            return null

        // Negative indexes are clamped to 0, which is always a boundary of non-empty text.
        var cursor =
            if (start < 0) 0 else start

        val breakIterator =
            breakIterator

        // move forward until the cursor sits on a boundary
        while (true) {

            if (breakIterator.isBoundary(cursor))
                break

            val following =
                breakIterator.following(cursor)

            if (following == BreakIterator.DONE)
                return null

            cursor = following
        }

        // The range runs from the boundary found to the next one; if that boundary is the end of
        // the text, nothing follows and the result is null.
        val end =
            breakIterator.following(cursor)

        if (end == BreakIterator.DONE)
            return null

        return createRange(cursor, end)
    }

    override fun rangeAtOrBefore(index: Int): IntArray? {

        val text =
            text()

        val start =
            index

        val length =
            text.length

        if (length <= 0)
            return null

        // Index 0 has no preceding boundary, so no range can end at or before it.
        if (start <= 0)
            return null

        // Indexes past the end are clamped to the text length, which is always a boundary.
        var cursor =
            if (start > length) length else start

        val breakIterator =
            breakIterator

        // move backward until the cursor sits on a boundary
        while (true) {

            if (breakIterator.isBoundary(cursor))
                break

            val preceding =
                breakIterator.preceding(cursor)

            if (preceding == BreakIterator.DONE)
                return null

            cursor = preceding
        }

        // now:
        // cursor = end of token
        // previous boundary = start of token

        val endCursor = cursor

        val startCursor =
            breakIterator.preceding(endCursor)

        if (startCursor == BreakIterator.DONE)
            return null

        return createRange(startCursor, endCursor)
    }
}
