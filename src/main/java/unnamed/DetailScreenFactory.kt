package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen

class DetailScreenFactory(
    val factory: ScreenPresenter.Factory
) : ScreenFactory.Factory {

    override fun createScreen(
        screen: Screen,
        navigator: ScreenRouter,
        context: CircuitContext
    ): ScreenFactory<*>? {
        // Only DocumentsReorderScreen is handled, and the screen itself is passed on to the
        // presenter factory.
        return if (screen is DocumentsReorderScreen) {
            factory.create(navigator, screen)
        } else {
            null
        }
    }
}
