package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.ui.Ui

class ToolScreenRendererFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        // Any other screen gets null: this factory makes no renderer for it.
        if (screen is ToolsScreen) return ToolScreenRenderer(screen)
        return null
    }
}
