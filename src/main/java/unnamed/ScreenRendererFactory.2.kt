package unnamed

import com.slack.circuit.runtime.CircuitContext

/**
 * Returns null for any screen other than ImportFlow so other factories can handle it.
 */
class ScreenRendererFactory(
    private val factory: ScreenPresenter.ScreenPresenterFactory
) : AppPresenter.Factory {
    override fun create(
        screen: AppScreen,
        navigator: Navigator,
        context: CircuitContext
    ): AppPresenter<*>? = when (screen) {
        is ImportFlow -> factory.create(navigator, screen)
        else -> null
    }

}
