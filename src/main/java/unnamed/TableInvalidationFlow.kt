package unnamed

class TableInvalidationFlow(
    val tracker: InvalidationStream,
    val tableNames: Array<String>,
) : Flow2<Set<String>> {

    /**
     * Each collect starts a new collection of the tracker, filtered to tableNames.
     */
    override suspend fun collect(collector: ValueCollector<Set<String>>) {
        val filtered = FilteredInvalidationCollector<Set<String>>(collector, tableNames)
        tracker.collect(filtered)
    }
}
