package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen

class ScreenFactoryAdapter(val factory: TargetPresenter.Factory) : ScreenPresenter.Factory {
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): ScreenPresenter<*>? {
        // Only TargetScreen is handled; null tells the caller to try another factory.
        return if (screen is TargetScreen) {
            factory.create(navigator, screen)
        } else {
            null
        }
    }
}
