package unnamed

/**
 * Copy the selected text, optionally collapsing the selection afterwards.
 */
internal suspend fun FieldSelectionManager.copyCoroutine(
    cancelSelection: Boolean
) {
    // A collapsed selection has nothing to copy, so neither the clipboard nor the selection
    // changes.
    if (OffsetUtils.isCollapsed(value.selection)) return

    cutHandler?.setClipEntry(ClipDataFactory.toClipEntry(TextValueUtils.selectedText(value)))

    if (cancelSelection) {
        // Collapses to the rangeMax end. For example, selection 3..7 leaves the cursor at 7.
        val newCursorOffset = OffsetUtils.rangeMax(value.selection)
        val newSelection = FieldSelectionManager.createValue(
            value.text,
            AppUtils2.packRange(newCursorOffset, newCursorOffset)
        )

        onValueChange(newSelection)

        updateHandleState(SelectionHandleState.None)
    }
}
