package unnamed

import org.jetbrains.annotations.NotNull

class NavScreenFactory(
    @NotNull val factory: DocumentsPresenter2.Factory,
) : ScreenPresenter.Factory {

    override
    fun create(
        @NotNull screen: ComposeModifierState,
        @NotNull navigator: ScreenRouter,
        @NotNull context: NavContext,
    ): ScreenPresenter<*>? {
        // Only DocumentsRequest screens are handled; every other screen gets null.
        if (screen is DocumentsRequest) {
            return factory.create(navigator, screen)
        } else return null
    }
}
