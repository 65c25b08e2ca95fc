package unnamed

data class PaddingDimension(val dp: Float = 0f, val resourceIds: List<Int> = emptyList()) {
    /**
     * Sums dp and concatenates ids, keeping duplicates and order, e.g. (4, [a]) + (8, [b]) = (12,
     * [a, b]).
     */
    operator fun plus(other: PaddingDimension): PaddingDimension {
        return copy(
            dp = dp + other.dp,
            resourceIds = resourceIds + other.resourceIds
        )
    }
}
