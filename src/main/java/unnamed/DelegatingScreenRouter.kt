package unnamed

class DelegatingScreenRouter(
    val delegate: ScreenNavigator,
    val starter: ActivityStarter,
) : ScreenNavigator {

    /**
     * Activity screens start through the starter; every other screen goes to the delegate.
     */
    override fun navigateTo(screen: Screen): Boolean = when (screen) {
        is ActivityScreen -> starter.start(screen)
        else -> delegate.navigateTo(screen)
    }

    /**
     * Lookups and the root always come from the delegate, so activity screens never appear in its
     * list.
     */
    override fun findScreen(metrics: ScreenMetrics?): Screen? = delegate.findScreen(metrics)

    override fun setRoot(newRoot: Screen): ScreenList<Screen> = delegate.setRoot(newRoot)

    override fun screens(): ScreenList<Screen> = delegate.screens()
}
