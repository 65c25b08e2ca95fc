package unnamed

class ScreenNavigationFactory(val factory: ScreenPresenterFactory) : Presenter.Factory {

    override fun createScreen(screen: Parcelable2, navigator: Navigator, context: NavContext): Presenter<*>? {
        // Only HomeScreen gets a presenter here; any other screen returns null, so it must be
        // handled by another factory.
        return if (screen == HomeScreen) factory.create(navigator) else null
    }
}
