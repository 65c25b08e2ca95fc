package unnamed

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen

class StateScreenFactory : ScreenRenderer.Factory {

  /**
   * Renders only DocumentsRequest screens; any other screen gets null.
   */
  override fun createScreen(
    screen: Screen,
    context: CircuitContext
  ): ScreenRenderer<*>? = if (screen is DocumentsRequest) StateContentRenderer() else null
}
