package unnamed

class EditScreenViewFactory : ScreenRenderer.ScreenRendererFactory {
    override fun createScreenContent(screen: ScreenKey, context: RenderContext): ScreenRenderer<*>? {
        // Only EditScreen is handled; any other key yields null.
        return when (screen) {
            EditScreen -> EditScreenComposable()
            else -> null
        }
    }
}
