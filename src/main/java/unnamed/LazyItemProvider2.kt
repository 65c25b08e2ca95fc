package unnamed

class LazyItemProvider2(
    val theme: RangeCounter,
    val pagingSource: IntervalContent,
    val keyIndex: KeyIndexMap
) : ContentSlot2 {

    override fun count(): Int = pagingSource.intervals().size

    override fun indexOf(key: Any): Int = keyIndex.indexOf(key)

    override fun getKey(index: Int): Any {
        // A key from keyIndex wins, and pagingSource supplies the default only when keyIndex has
        // no key at that index.
        return keyIndex.keyAt(index) ?: pagingSource.defaultKey(index)
    }

    override fun Item(index: Int, composer: ComposerHolder, key: Any) {
        // Each startReplaceableGroup must be closed by the matching endReplaceableGroup at 28.
        composer.startReplaceableGroup(-1201380429)
        BindingInflater.pinnableItem(
            key,
            index,
            theme.pinnedItems,
            ComposableLambdas.composableLambda(1142237095, LazyItemContent(this, index), composer),
            composer,
            3072
        )
        composer.endReplaceableGroup()
    }

    // Equality only depends on the item content, not on the state or the key map.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LazyItemProvider2) {
            return false
        }
        return pagingSource == other.pagingSource
    }

    /**
     * This hashes pagingSource alone so it stays consistent with equals.
     */
    override fun hashCode(): Int = pagingSource.hashCode()

}
