package unnamed

class ModalSheetContentJob(
    val sheetState: SheetState,
) {
    /**
     * Suspends for as long as sheetState.animate() does, and nothing follows it.
     */
    suspend operator fun invoke(scope: PresenterScope) {
        sheetState.animate()
    }
}
