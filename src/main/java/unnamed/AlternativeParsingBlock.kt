package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Adds the literal "UT" to the section being built.
 */
class AlternativeParsingBlock(i: Int) : Lambda(i), (FormatBuilder.Section) -> Unit {
    override fun invoke(builder: FormatBuilder.Section) {
        builder.literal("UT")
    }

    companion object {
        /**
         * Holds one shared instance, because the block keeps no state.
         */
        @JvmField
        val INSTANCE = AlternativeParsingBlock(1)
    }
}
