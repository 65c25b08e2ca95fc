package unnamed

class ScreenProviderFactory2(
    private val factory: AccountLinkingScreenModel.Builder
) : Screen.Factory {

    /**
     * Returns null for any screen this factory does not build.
     */
    override fun createScreen(
        screen: ComposeModifierState,
        navigator: ScreenRouter,
        context: NavContext
    ): Screen<*>? = when (screen) {
        AccountLinkingScreen -> factory.create(
            navigator
        )

        else -> null
    }
}
