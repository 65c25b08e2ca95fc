package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen

class ScreenProviderFactory2(
    private val factory: AccountLinkingScreenModel.Builder
) : Screen.Factory {

    /**
     * Returns null for any screen this factory does not build.
     */
    override fun createScreen(
        screen: Screen,
        navigator: ScreenRouter,
        context: CircuitContext
    ): Screen<*>? = when (screen) {
        AccountLinkingScreen -> factory.create(
            navigator
        )

        else -> null
    }
}
