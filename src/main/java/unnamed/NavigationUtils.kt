package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object NavigationUtils {

    /**
     * Creates and remembers an [ItemFilter] bound to the current back stack.
     *
     * @param [fallbackNavigator] returned when no back stack is provided
     *
     * @param [resultType] type of the incoming result
     *
     * @param [block] handler for the incoming result
     */
    @JvmStatic
    @Composable
    fun rememberResultNavigator(
        fallbackNavigator: ResultNavigator,
        resultType: ScalarValue,
        block: ResultHandler
    ): ItemFilter {

        // The elvis return exits before any remember call, so this path never stores composition
        // state.
        val backStack = LocalBackStack.current
        // If no backStack can be found, use provided fallbackNavigator as default
            ?: return fallbackNavigator

        val currentBackStack = rememberStateOf(backStack)
        val currentType = rememberStateOf(resultType)
        // Keyed on currentBackStack so a new back stack produces a new saved key.
        val stackKey = rememberSaveableValue(init = remember(currentBackStack) { StackKeyProvider(currentBackStack, 0) })
        val requestId = rememberSaveableValue(init = remember { DefaultStringProvider(0) })

        val deferredReload = remember { derivedState(DeferredProvider(currentBackStack, 0)) }
        val cleanup = rememberSaveableValue(init = remember { MenuCloseDefault(0) })
        // Runs only while a request is pending and the derived key matches the saved one
        if (cleanup.value && deferredReload.value == stackKey) {
            // The effect is keyed on requestId, so it restarts whenever a new request id is saved.
            onLaunchedEffect(
                requestId,
                remember(currentBackStack, requestId, cleanup, currentType, block) {
                    ResultEffect(requestId, block, currentBackStack, cleanup, currentType, null)
                }
            )
        }

        return remember {
            // Created once per composition; it reads the remembered holders, so later changes
            // reach it without recreating it.
            RememberedNavigator(requestId, currentBackStack, cleanup)
        }
    }
}
