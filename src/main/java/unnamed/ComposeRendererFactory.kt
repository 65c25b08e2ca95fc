package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.ui.Ui

class ComposeRendererFactory : Ui.Factory {
    /**
     * Only ToolProcessingScreen gets a renderer; context is unused and every other screen yields
     * null.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        return when (screen) {
            is ToolProcessingScreen -> ComposeRenderer()
            else -> null
        }
    }
}
