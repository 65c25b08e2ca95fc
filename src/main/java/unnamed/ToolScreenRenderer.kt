package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ToolScreenRenderer(private val screen: OnboardingCompoposeModifierState) : ScreenRenderer<OnboardingUiState> {
    @Composable
    override fun render(state: OnboardingUiState, modifier: Modifier) {
        // Both casts throw ClassCastException unless the screen is a ToolsScreen and the state a
        // ToolsScreenState.
        val toolsState = state as ToolsScreen.ToolsScreenState
        ToolScreenContent(
            state = toolsState,
            screen = screen as ToolsScreen,
            modifier = modifier,
        )
    }
}
