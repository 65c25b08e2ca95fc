package unnamed

@Suppress("UtilityClassWithPublicConstructor")
open class HyphenChecker : TextChecks() {
    companion object {
        @JvmStatic
        fun checkHyphenAt(index: Int, s: String) {
            // Throws when the character is not a hyphen. An index outside the string throws from
            // the indexing itself.
            if (s[index] != '-') {
                throw IllegalArgumentException(
                    String.format(
                        null,
                        "Expected '-' (hyphen) at index %d, but was '%s'",
                        index,
                        s[index]
                    )
                )
            }
        }
    }
}
