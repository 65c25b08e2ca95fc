package unnamed

import kotlinx.coroutines.flow.StateFlow

internal class AnchoredDragCollector(
    val block: suspend (AnchoredDragScope, Anchors<Any?>, Any?) -> Any?,
    private val holder: StateFlow<Any?>
) {
    /**
     * Passes the holder's updater and both halves of the pair to block.
     */
    public suspend operator fun invoke(value: Pair<Anchors<Any?>, Any?>) {
        block(holder.updater, value.first,value.second)
    }
}
