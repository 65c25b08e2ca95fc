package unnamed

import com.slack.circuit.runtime.CircuitContext

class AuthRendererFactory(val factory: AuthScreenRendererFactory) : ScreenRenderer.Factory {

    override fun createScreen(screen: Screen, navigator: Navigator, context: CircuitContext): ScreenRenderer<*>? {
        // Returns null for non-auth screens so another factory can handle them.
        return if (screen is AuthScreen) factory.create(navigator, screen) else null
    }
}
