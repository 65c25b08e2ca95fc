package unnamed

/**
 * Predicate that accepts every scan item.
 */
internal object AlwaysTrueFunction : LambdaBase(1), Function1<ScanItem, Boolean> {
    override fun invoke(p1: ScanItem): Boolean {
        return true
    }
}
