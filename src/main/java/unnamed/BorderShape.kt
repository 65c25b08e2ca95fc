package unnamed

/**
 * A font weight, between 1 and 1000.
 */
internal class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // The bounds are inclusive, from 1 to 1000; 0 and 1001 are reported.
        if (!(1 <= weight && weight < 1001)) {
            reportInvalidArgument("Font weight can be in range [1, 1000]. Current value: $weight")
        }
    }

    /**
     * Ordering and equality use only weight, so Normal and FontWeight(400) compare and test equal.
     */
    override fun compareTo(other: FontWeight): Int {
        return weight.compareTo(other.weight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FontWeight) return false

        return weight == other.weight
    }

    override fun hashCode(): Int {
        // The hash is weight itself, which keeps it consistent with equals.
        return weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    /**
     * Each entry ending in 2 aliases the same instance, and AllWeights reuses the named constants
     * for 300 to 700.
     */
    companion object {
        /**
         * Light
         */
        val Light = FontWeight(300)

        /**
         * Normal (Regular)
         */
        val Normal = FontWeight(400)

        /**
         * Normal (Regular)
         */
        val Normal2 = Normal

        /**
         * Medium
         */
        val Medium = FontWeight(500)

        /**
         * Medium
         */
        val Medium2 = Medium

        /**
         * Semi Bold (Demi Bold)
         */
        val SemiBold = FontWeight(600)

        /**
         * Semi Bold (Demi Bold)
         */
        val SemiBold2 = SemiBold

        /**
         * Bold
         */
        val Bold = FontWeight(700)

        /**
         * Bold
         */
        val Bold2 = Bold

        /**
         * The weights 100 to 900, from the least thick to the most thick.
         */
        val AllWeights: List<FontWeight> = listOf(
            FontWeight(100), FontWeight(200), Light, Normal, Medium, SemiBold, Bold, FontWeight(800), FontWeight(900)
        )
    }
}
