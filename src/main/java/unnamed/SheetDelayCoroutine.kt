package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Builds a coroutine block that shows the sheet when launched.
 */
fun sheetShowCoroutine(sheetState: ModalSheetState): suspend CoroutineScope.() -> Unit = {
    sheetState.show()
}
