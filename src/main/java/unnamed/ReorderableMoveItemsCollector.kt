package unnamed

internal class ReorderableMoveItemsCollector(
    private val state: ReorderableLazyCollectionState<Any>,
) {
    suspend fun run() {
        // Collects only the first two layout changes and then returns.
        FlowLauncher.collectAll(FlowLauncher.limit(state.layoutChanges, 2))
    }
}
