package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * When disabled nothing is reported; otherwise the text read after the delay is passed on.
 */
fun searchInputEffect(
    enabled: Boolean,
    delayMillis: Long,
    onTextChanged: (String) -> Unit,
    searchInput: SearchFieldState,
): suspend CoroutineScope.() -> Unit = {
    if (enabled) {
        delay(delayMillis)
        // Reads the text after the wait, so edits made during the delay are included.
        onTextChanged(searchInput.snapshot().text.toString())
    }
}
