package unnamed

class ComposeRendererFactory : ScreenRendererFactory {
    /**
     * Only ToolProcessingScreen gets a renderer; context is unused and every other screen yields
     * null.
     */
    override fun createRenderer(screen: Screen, context: NavContext): ScreenRenderer<*>? {
        return when (screen) {
            is ToolProcessingScreen -> ComposeRenderer()
            else -> null
        }
    }
}
