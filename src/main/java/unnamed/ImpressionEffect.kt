package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf

@Composable
fun ImpressionEffect(
    vararg inputs: Any,
    impression: () -> Unit
) {
    rememberPersistent(*inputs, init = impression)
}

@Composable
fun LaunchedImpressionEffect(
    vararg inputs: Any,
    impression: suspend () -> Unit
) {
    // The flag is set before impression runs, so a later launch with the same remembered flag
    // skips it, even if the first run was cancelled.
    val recorded = rememberPersistent(*inputs) { mutableStateOf(false) }
    LaunchedEffect(*inputs) {
        val alreadyRecorded = recorded.value
        recorded.value = true
        if (!alreadyRecorded) {
            impression()
        }
    }
}
