package unnamed

class ScreenProviderFactory(
    val factory: PaymentStateHolder.Factory
) : ScreenFactory.Factory {

    override fun createScreen(
        screen: ComposeModifierState,
        navigator: ScreenRouter,
        context: NavContext
    ): ScreenFactory<*>? {
        // Only the Completed screen gets a factory; any other screen yields null.
        return if (screen == Completed) factory.create(navigator) else null
    }
}
