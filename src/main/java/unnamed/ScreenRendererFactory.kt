package unnamed

class StateScreenFactory : ScreenRenderer.Factory {

  /**
   * Renders only DocumentsRequest screens; any other screen gets null.
   */
  override fun createScreen(
    screen: ComposeModifierState,
    context: NavContext
  ): ScreenRenderer<*>? = if (screen is DocumentsRequest) StateContentRenderer() else null
}
