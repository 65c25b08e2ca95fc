package unnamed

class DocumentsUiEffect(
    val state: DocumentsScreenKey.State,
) : suspend (OverlayScope) -> Unit {
    override suspend fun invoke(scope: OverlayScope) {
        val tool = state.tool
        // The same callback drives both document taps and the app bar's eventSink, so both send
        // their events through state.
        val callback = DocumentsStateAction(state, 1)
        scope.fetch(
            DocumentsPageSpec(
                gridSize = DocumentGridSize.Medium,
                onDocumentClick = DocumentsTapHandler(callback, 1),
                backgroundColor = ColorFilter(tokens = ColorTokens.sheetBackground),
                shape = CornerShapes.roundedTop(16f, 16f),
                expanded = true,
                appBarContent = TrackedComposable(
                    -1383712548,
                    true,
                    DocumentsPageAppBar(
                        tool = tool,
                        eventSink = callback
                    )
                ),
            ),
        )
    }
}
