package unnamed

public class ImageReorderHandler(
    public val owner: OrganizeState,
) : (StateStore.EventScope, Int, Int) -> Unit {
    override fun invoke(
        scope: StateStore.EventScope,
        from: Int,
        to: Int,
    ) {
        // Moving to the same index leaves the state unchanged.
        if (from != to) {
            val state = owner as MainOrganizeState
            val itemToMove = state.images[from]
            val newImages = state.images.toMutableList().apply {
                remove(itemToMove)
                // The item is removed first, so `to` indexes the shortened list. For example,
                // moving 0 to 2 in [a, b, c] gives [b, c, a].
                add(to, itemToMove)
            }
            scope.state = MainOrganizeState(images = newImages, originalOrder = state.originalOrder)
        }
    }
}
