package unnamed

class ReorderableDragModifier(
    val reorderableLazyCollectionState: PointerInputKey,
    val key: Document.DocumentName,
    val itemPositionProvider: ItemPositionProvider
) : DragHandleScope {
    /**
     * Builds a drag-handle modifier that reports drag start with a Float and drag stop to the
     * given callbacks.
     */
    override fun dragHandle(
        onDragStopped: Function0<Unit>,
        onDragStarted: Function1<Float, Unit>
    ): androidx.compose.ui.d {
        return androidx.compose.ui.c.a(
            androidx.compose.ui.d.a.a,
            ModifierDefaults.inspectorInfo,
            DragHandleModifierFactory(this, onDragStarted, onDragStopped)
        )
    }
}
