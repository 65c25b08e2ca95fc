package unnamed

internal suspend fun collectConnection(
    clipboard: ClipboardWriter,
    selection: SelectionCallback,
) {
    // Forwards clipboard changes to the selection callback through a listener wrapper.
    clipboard.observeChanges(SelectionChangeListener(selection))
}
