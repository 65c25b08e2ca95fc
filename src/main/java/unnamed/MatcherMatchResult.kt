package unnamed

import java.util.regex.Matcher

import kotlin.text.MatchGroup
import kotlin.text.MatchResult

/**
 * Provides the results of a single match operation performed by the regular expression on the given char sequence.
 */
class RegexMatchResult(val matcher: Matcher, val input: CharSequence) : MatchResult {

    var destructured: DestructuredMatch? = null

    /**
     * end() is exclusive, so until covers exactly the matched indices, and an empty match gives an
     * empty range.
     */
    override val range: IntRange
        get() = matcher.start() until matcher.end()

    val groups = object : AbstractValueCollection<MatchGroup?>(0) {

        fun groupAt(index: Int): MatchGroup? {
            // start(index) is -1 for a group that took no part in the match, and such groups yield
            // null.
            val range = matcher.start(index) until matcher.end(index)
            if (range.first >= 0) {
                val value = matcher.group(index)
                return MatchGroup(value, range)
            } else {
                return null
            }
        }
        // Group 0 is the whole match, so size is groupCount() plus one.
        override val size: Int get() = matcher.groupCount() + 1

        // Never empty, because group 0 always exists.
        override fun isEmpty(): Boolean = false

        override operator fun iterator(): Iterator<MatchGroup?> = indices.asSequence().map { groupAt(it) }.iterator()

    }
}
