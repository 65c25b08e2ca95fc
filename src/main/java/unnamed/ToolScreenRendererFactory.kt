package unnamed

class ToolScreenRendererFactory : ScreenRendererFactory {
    override fun createRenderer(screen: OnboardingCompoposeModifierState, context: NavContext): ScreenRenderer<*>? {
        // Any other screen gets null: this factory makes no renderer for it.
        if (screen is ToolsScreen) return ToolScreenRenderer(screen)
        return null
    }
}
