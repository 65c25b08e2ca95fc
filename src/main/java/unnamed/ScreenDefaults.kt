package unnamed

interface ScreenDefaults {
  /**
   * The screen argument is ignored, and every screen gets the shared default state.
   */
  fun resolveScreenState(screen: ComposeModifierState): ScreenState {
    return defaultValue
  }

  companion object {
    val defaultValue: DefaultScreenState = DefaultScreenState
  }
}
