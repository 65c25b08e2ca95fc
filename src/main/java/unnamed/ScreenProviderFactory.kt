package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen

class ScreenProviderFactory(
    val factory: PaymentStateHolder.Factory
) : ScreenFactory.Factory {

    override fun createScreen(
        screen: Screen,
        navigator: ScreenRouter,
        context: CircuitContext
    ): ScreenFactory<*>? {
        // Only the Completed screen gets a factory; any other screen yields null.
        return if (screen == Completed) factory.create(navigator) else null
    }
}
