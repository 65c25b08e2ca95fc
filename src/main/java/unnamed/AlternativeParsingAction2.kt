package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Each call appends the single character 't' to the builder.
 */
class AlternativeParsingAction(arity: Int) : Lambda<Unit>(arity), (ParserBuilder) -> Unit {
    override fun invoke(builder: ParserBuilder) {
        builder.appendChar('t')
    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val ALTERNATIVE_PARSING = AlternativeParsingAction(1)
    }
}
