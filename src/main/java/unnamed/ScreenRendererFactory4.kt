package unnamed

/**
 * Creates [ScreenRenderer]s for [SignInScreen]s.
 */
class ScreenRendererFactory4 : ScreenRenderer.Factory {

    override fun createRenderer(
        screen: ComposeModifierState,
        context: NavContext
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
