package unnamed

import android.text.Layout
import android.text.TextUtils
import java.text.Bidi

/**
 * Caches one java.text.Bidi per paragraph of the layout text. Each is built on first use and used
 * to place carets at run boundaries.
 */
class BidiLayoutHelper(val layout: Layout) {
    data class BidiRun(val start: Int, val end: Int, val isRtl: Boolean)

    /**
     * Exclusive end offset of each paragraph, in ascending order. Each end lies just past its
     * '\n', and the last one equals the text length.
     */
    val paragraphEnds = ArrayList<Int>()
    val bidiCache = ArrayList<Bidi?>()
    val bidiComputed: BooleanArray

    var cachedChars: CharArray? = null

    init {
        /** Compute the paragraph boundaries. */
        var paraEnd = 0
        do {
            // For "ab\ncd" this adds 3, then 5. An empty text still gets one paragraph ending at
            // 0.
            paraEnd = layout.text.indexOf('\n', paraEnd).let { if (it < 0) layout.text.length else it + 1 }
            paragraphEnds.add(paraEnd)
        } while (paraEnd < layout.text.length)

        /** Initialize the paragraph Bidi list. */
        val paraCount = paragraphEnds.size
        bidiCache.ensureCapacity(paraCount)
        repeat(paraCount) { bidiCache.add(null) }
        // Kept apart from bidiCache so that a computed null, meaning one direction, is not built
        // again.
        bidiComputed = BooleanArray(paraCount)
    }

    /**
     * @param paragraph the paragraph index.
     * @return the paragraph Bidi instance. When the paragraph has a single direction run, null is returned.
     */
    fun getParagraphBidi(paragraph: Int): Bidi? {
        if (bidiComputed[paragraph]) {
            return bidiCache[paragraph]
        }

        val length: Int

        getParagraphStart(paragraph).let { paraStart ->
            paragraphEnds[paragraph].let { paraEnd ->
                length = paraEnd - paraStart
            }
        }

        /** Reuse the cached [CharArray] when it is large enough. */
        val chars = cachedChars.let { if (it == null || it.size < length) CharArray(length) else it }

        /** Extract the paragraph characters. */
        TextUtils.getChars(layout.text, getParagraphStart(paragraph), paragraphEnds[paragraph], chars, 0)

        // Only the first length chars are valid, because a reused buffer may be longer.
        val paraBidi = if (Bidi.requiresBidi(chars, 0, length)) {
            /** Calculate the paragraph direction. */
            val lineNumber = layout.getLineForOffset(getParagraphStart(paragraph))
            val bidiFlags = if (layout.getParagraphDirection(lineNumber) == Layout.DIR_RIGHT_TO_LEFT) {
                Bidi.DIRECTION_RIGHT_TO_LEFT
            } else {
                Bidi.DIRECTION_LEFT_TO_RIGHT
            }

            Bidi(chars, 0, null, 0, length, bidiFlags).let {
                /** A single-run paragraph is not kept. */
                if (it.runCount == 1) null else it
            }
        } else {
            null
        }

        bidiCache[paragraph] = paraBidi
        bidiComputed[paragraph] = true

        /** Drop the cached [CharArray] if the kept [Bidi] instance was built from it. */
        cachedChars = if (paraBidi != null) {
            if (chars === cachedChars) null else cachedChars
        } else {
            chars
        }

        return paraBidi
    }

    fun getOffsetX(offset: Int, primaryEdge: Boolean): Float {
        val end = layout.getLineEnd(layout.getLineForOffset(offset))
        val pos = offset.coerceAtMost(end)
        return if (primaryEdge) {
            layout.getPrimaryHorizontal(pos)
        } else {
            layout.getSecondaryHorizontal(pos)
        }
    }

    fun getCaretX(offset: Int, primaryEdge: Boolean, trailing: Boolean): Float {
        if (!trailing) return getOffsetX(offset, primaryEdge)

        val here = FlowLauncher.getLineForOffset(layout, offset, trailing)
        val lineStart = layout.getLineStart(here)
        val lineEnd = layout.getLineEnd(here)
        // Only an offset on a line boundary has two possible x positions. Any other offset uses
        // the layout directly.
        if (offset != lineStart && offset != lineEnd) return getOffsetX(offset, primaryEdge)

        // The start and end of the text have no neighbouring line to choose from.
        if (offset == 0 || offset == layout.text.length) {
            return getOffsetX(offset, primaryEdge)
        }

        val para = findParagraph(offset, trailing)

        var paraDirRtl = layout.getParagraphDirection(layout.getLineForOffset(getParagraphStart(para))) ==
                Layout.DIR_RIGHT_TO_LEFT

        // Trailing whitespace is left out, so the line Bidi covers only visible runs.
        val trimmedOffset = trimTrailingWhitespace(lineEnd, lineStart)

        val bidi = getParagraphBidi(para)?.createLineBidi(
            lineStart - getParagraphStart(para),
            trimmedOffset - getParagraphStart(para)
        )?.takeIf { it.runCount != 1 }
        if (bidi == null) {
            val runDirRtl = layout.isRtlCharAt(lineStart)
            // With a single run, the caret goes to the left or right edge of the line, picked from
            // paragraph direction, run direction and primaryEdge.
            if (primaryEdge || paraDirRtl == runDirRtl) paraDirRtl = !paraDirRtl
            val atLeft = if (offset == lineStart) paraDirRtl else !paraDirRtl
            return if (atLeft) layout.getLineLeft(here) else layout.getLineRight(here)
        }

        val nRuns = bidi.runCount
        val bidiRuns = Array(nRuns) { i ->
            val start = bidi.getRunStart(i) + lineStart
            val end = bidi.getRunLimit(i) + lineStart
            // Odd embedding levels are right-to-left.
            val isRtl = (bidi.getRunLevel(i) % 2 == 1)
            BidiRun(start, end, isRtl)
        }
        val levels = ByteArray(nRuns) { i -> bidi.getRunLevel(i).toByte() }
        // Reorders bidiRuns in place into left-to-right display order, using the per-run levels.
        Bidi.reorderVisually(levels, 0, bidiRuns, 0, nRuns)

        // Runs are now in visual order; the caret sits at the line edge or at the neighbouring run.
        if (offset == lineStart) {
            val i = bidiRuns.indexOfFirst { it.start == offset }
            val run = bidiRuns[i]
            if (primaryEdge || paraDirRtl == run.isRtl) paraDirRtl = !paraDirRtl
            if (i == 0 && paraDirRtl) return layout.getLineLeft(here)
            if (i == bidiRuns.lastIndex && !paraDirRtl) return layout.getLineRight(here)
            return layout.getPrimaryHorizontal(if (paraDirRtl) bidiRuns[i - 1].start else bidiRuns[i + 1].start)
        }

        // An offset inside trimmed whitespace is mapped to the end of the last visible run.
        val runEnd = if (offset > trimmedOffset) trimTrailingWhitespace(offset, lineStart) else offset
        val i = bidiRuns.indexOfFirst { it.end == runEnd }
        val run = bidiRuns[i]
        if (!primaryEdge && paraDirRtl != run.isRtl) paraDirRtl = !paraDirRtl
        if (i == 0 && paraDirRtl) return layout.getLineLeft(here)
        if (i == bidiRuns.lastIndex && !paraDirRtl) return layout.getLineRight(here)
        return layout.getPrimaryHorizontal(if (paraDirRtl) bidiRuns[i - 1].end else bidiRuns[i + 1].end)
    }

    fun findParagraph(offset: Int, primaryEdge: Boolean): Int {
        // A hit means offset is a paragraph end, so it starts the next paragraph. A miss gives the
        // insertion point via inv(). With ends [3, 5], offsets 0, 3 and 4 give 0, 1 and 1.
        var index = paragraphEnds.binarySearch(offset)
        val paragraph = if (index < 0) {
            index.inv()
        } else {
            index + 1
        }

        // When primaryEdge is set, an offset equal to a paragraph end is counted in the paragraph
        // before it.
        return if (primaryEdge && paragraph > 0 && offset == paragraphEnds[paragraph - 1]) {
            paragraph - 1
        } else {
            paragraph
        }
    }

    fun getParagraphStart(paragraph: Int) = if (paragraph == 0) 0 else paragraphEnds[paragraph - 1]

    /**
     * Walks back from end past the listed whitespace characters and never goes below start. If the
     * whole range is whitespace, it returns start.
     */
    fun trimTrailingWhitespace(end: Int, start: Int): Int {
        var trimmedEnd = end
        while (trimmedEnd > start) {
            when (val c = layout.text[trimmedEnd - 1]) {
                ' ', '\n', '\u1680', in '\u2000'..'\u200a', '\u205f', '\u3000' -> {
                    // Character.isWhitespace leaves out the figure space U+2007.
                    if (Character.isWhitespace(c)) {
                        --trimmedEnd
                    } else {
                        return trimmedEnd
                    }
                }
                else -> return trimmedEnd
            }
        }
        return trimmedEnd
    }
}
