package unnamed

internal suspend fun ModalBottomSheet_Hide(
  sheetState: tY1
) {
  // Suspends until the sheet state's call returns.
  sheetState.f()
}
