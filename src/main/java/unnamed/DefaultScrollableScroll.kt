package unnamed

import kotlinx.coroutines.coroutineScope

/**
 * Runs block as a scroll through scrollableState at the given priority.
 */
class DefaultScrollableScroll(
    val scrollableState: DefaultScrollableState,
    val mutatePriority: MutatePriority,
    val block: suspend ScrollScope.() -> Unit
) {
    suspend fun scroll() {
        // coroutineScope makes scroll() return only after mutateWith and any children it launches
        // have finished.
        coroutineScope {
            scrollableState.c.mutateWith(
                receiver = scrollableState.b,
                priority = mutatePriority,
                block = ScrollBlock(scrollableState, block)
            )
        }
    }

    class ScrollBlock(
        val scrollableState: DefaultScrollableState,
        val block: suspend ScrollScope.() -> Unit
    ) : suspend (ScrollScope) -> Unit {
        override suspend fun invoke(receiver: ScrollScope) {
            // d is set while the block runs and cleared afterwards, also on failure
            scrollableState.d.value = true
            try {
                block(receiver)
            } finally {
                scrollableState.d.value = false
            }
        }
    }
}
