package unnamed

class DetailScreenFactory(
    val factory: ScreenPresenter.Factory
) : ScreenFactory.Factory {

    override fun createScreen(
        screen: ComposeModifierState,
        navigator: ScreenRouter,
        context: NavContext
    ): ScreenFactory<*>? {
        // Only DocumentsReorderScreen is handled, and the screen itself is passed on to the
        // presenter factory.
        return if (screen is DocumentsReorderScreen) {
            factory.create(navigator, screen)
        } else {
            null
        }
    }
}
