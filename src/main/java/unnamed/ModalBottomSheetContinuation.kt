package unnamed

/**
 * Suspends the caller until sheetState.awaitSettle returns; nothing else runs after it.
 */
private suspend fun modalBottomSheetContinuation(sheetState: SheetController) {
    sheetState.awaitSettle()
}
