package unnamed

import com.slack.circuit.runtime.screen.Screen

interface ScreenDefaults {
  /**
   * The screen argument is ignored, and every screen gets the shared default state.
   */
  fun resolveScreenState(screen: Screen): ScreenState {
    return defaultValue
  }

  companion object {
    val defaultValue: DefaultScreenState = DefaultScreenState
  }
}
