package unnamed

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberRootBackStackHandler(backStack: Route): ScreenRouter {
    // Throws IllegalStateException when no dispatcher owner is provided in this composition.
    val backDispatcherOwner = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner found, unable to handle root navigation pops."
    }
    val dispatcher = backDispatcherOwner.onBackPressedDispatcher
    // Keyed on dispatcher, so the same lambda is kept until the dispatcher changes.
    val cb = remember(dispatcher) { { _: Any? -> dispatcher.onBackPressed() } }

    return rememberBackHandler(backStack, cb, true)
}
