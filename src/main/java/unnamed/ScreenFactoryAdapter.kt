package unnamed

class ScreenFactoryAdapter(val factory: TargetPresenter.Factory) : ScreenPresenter.Factory {
    override fun create(screen: ComposeModifierState, navigator: Navigator, context: NavContext): ScreenPresenter<*>? {
        // Only TargetScreen is handled; null tells the caller to try another factory.
        return if (screen is TargetScreen) {
            factory.create(navigator, screen)
        } else {
            null
        }
    }
}
