package unnamed

import androidx.compose.runtime.Composable

class ScreenPresenter
constructor(
    val navigator: AppNavigator,
    val screen: ToolScreen,
) : UiPresenter<ToolScreen.State> {
    @Composable
    override fun present(): ToolScreen.State {
        @Suppress("UNCHECKED_CAST")
        val stateHolder = rememberRetained(init = PresenterInitializer(this, 3) as () -> ToolStateHolder)
        val tool = screen.tool
        val items = toSelectedFiles(stateHolder.currentState().items)
        // The same tag, 3, is passed to the initializer and the event handler.
        return ToolScreen.State(tool, items, PresenterEventHandler(3, this, stateHolder))
    }

    interface Factory {
        fun create(navigator: AppNavigator, screen: ToolScreen): ScreenPresenter
    }
}
