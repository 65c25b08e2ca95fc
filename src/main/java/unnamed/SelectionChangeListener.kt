package unnamed

class SelectionChangeListener(
    val selectionManager: SelectionCallback,
) : TextInputSession.Listener {
    override fun onSelectionChanged(
        oldValue: SelectionState2,
        newValue: SelectionState2,
        isFromClick: Boolean
    ) {
        val oldBounds = oldValue.selection
        val newBounds = newValue.selection
        // A click always restarts the selection, even when the range is unchanged.
        if (isFromClick) {
            selectionManager.restart()
        } else if (!OffsetUtils.sameRange(oldBounds, newBounds) || oldValue.composition != newValue.composition) {
            selectionManager.updateSelection(
                OffsetUtils.start(newBounds),
                OffsetUtils.end(newBounds),
                newValue.composition?.let { OffsetUtils.start(it.packed) } ?: -1,
                newValue.composition?.let { OffsetUtils.end(it.packed) } ?: -1
            )
        }
    }
}
