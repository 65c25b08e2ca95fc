package unnamed

/**
 * Suspends until the sheet's hide finishes, so callers continue after dismissal.
 */
private suspend fun dismissAnimation(sheetState: ModalSheetState) = sheetState.hide()
