package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import org.jetbrains.annotations.NotNull

class NavScreenFactory(
    @NotNull val factory: DocumentsPresenter2.Factory,
) : ScreenPresenter.Factory {

    override
    fun create(
        @NotNull screen: Screen,
        @NotNull navigator: ScreenRouter,
        @NotNull context: CircuitContext,
    ): ScreenPresenter<*>? {
        // Only DocumentsRequest screens are handled; every other screen gets null.
        if (screen is DocumentsRequest) {
            return factory.create(navigator, screen)
        } else return null
    }
}
