package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun rememberBackHandler(
    backStack: BackStack,
    onRootPop: (Any?) -> Unit,
    emitDispatchPops: Boolean = true,
): ScreenRouter {
    var isDevBusy by remember { mutableStateOf(false) }
    val backStackNavigator: ScreenRouter = remember {
        BackStackNavigator(backStack, onRootPop)
    }
    // The handler is enabled only with more than one entry, so a back press on the last entry is
    // not consumed here.
    val showDispatcher = emitDispatchPops &&
            !isDevBusy &&
            backStack.backStack.size > 1
    rememberBackHandlerImpl(showDispatcher) {
        // Pop runs only on a non-empty stack.
        if (backStack.backStack.isNotEmpty()) {
            backStack.pop(backStackNavigator)
        }
    }

    if (isDevBusy) {
        SideEffect {
            isDevBusy = false
        }
    }

    return backStackNavigator
}
