package unnamed

class UpdateSemanticsValues(
    val owner: LazyLayoutSemanticsModifierNode,
    val index: Int,
) {
    /**
     * Measures the item at index through the owner's item measurer; no result is returned.
     */
    suspend operator fun invoke() {
        val itemMeasurer = owner.p
        itemMeasurer.measure(index)
    }
}
