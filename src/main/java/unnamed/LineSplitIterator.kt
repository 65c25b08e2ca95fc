package unnamed

/**
 * Yields the lines split on \n, \r or \r\n, without their delimiters. For example, "a\r\nb" gives
 * "a" then "b", and "a\n" gives "a" then "".
 */
class LineSplitIterator(val string: kotlin.String) : kotlin.collections.Iterator<kotlin.String> {

    // 0: not computed yet, 1: next line ready, 2: finished
    var state = 0
    var currentIndex = 0
    var lineEnd = 0
    var delimiterLength = 0

    override fun hasNext(): Boolean {
        if (state != 0) return state == 1

        // The line just returned had no delimiter, so it was the last one and iteration ends.
        if (delimiterLength < 0) {
            state = 2

            return false
        }

        var i = string.length
        // If the scan finds no delimiter, -1 stays in place as the end marker and the line runs to
        // the string's end.
        var length = -1
        val length2 = string.length
        var j = currentIndex

        loop@
        while (j < length2) {
            when (string[j]) {
                '\n' -> {
                    i = j
                    length = 1
                    break@loop
                }
                '\r' -> {
                    i = j
                    length = if (j + 1 < string.length && string[j + 1] == '\n') 2 else 1

                    break@loop
                }
                else -> j += 1
            }
        }

        delimiterLength = length
        state = 1

        lineEnd = i

        return true
    }

    override fun next(): kotlin.String {
        if (!hasNext()) throw NoSuchElementException()

        state = 0
        val end = lineEnd
        val start = currentIndex
        this.currentIndex = end + delimiterLength

        return string.substring(start, end)
    }
}
