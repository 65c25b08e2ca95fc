package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen

/**
 * Creates [ScreenRenderer]s for [SignInScreen]s.
 */
class ScreenRendererFactory4 : ScreenRenderer.Factory {

    override fun createRenderer(
        screen: Screen,
        context: CircuitContext
    ): ScreenRenderer<*>? {
        // Only SignInScreen gets a renderer. Any other screen yields null.
        return when (screen) {
            SignInScreen -> {
                ScreenRendererImpl()
            }
            else -> null
        }
    }
}
