package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.presenter.Presenter

class ScreenNavigationFactory(val factory: HomePresenter.Factory) : Presenter.Factory {

    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? {
        // Only HomeScreen gets a presenter here; any other screen returns null, so it must be
        // handled by another factory.
        return if (screen == HomeScreen) factory.create(navigator) else null
    }
}
