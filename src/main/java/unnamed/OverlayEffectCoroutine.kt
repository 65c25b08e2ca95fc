package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Runs [content] in a coroutine tied to the composition, with a scope built from [host] and the
 * coroutine's context.
 */
@Composable
fun OverlayEffect(
    host: gp1,
    content: suspend np1.() -> Unit
) {
    // A new host cancels the running content and starts it again.
    LaunchedEffect(host) {
        content(op1(host, coroutineContext))
    }
}
