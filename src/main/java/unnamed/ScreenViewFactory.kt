package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

public class ScreenViewFactory : ScreenRenderer.ScreenRendererFactory {
    override fun create(screen: ComposeModifierState, context: NavContext): ScreenRenderer<*>? {
        // Returning null for other screens leaves them to another factory.
        return when (screen) {
            is ToolsScreen -> ScreenContent()
            else -> null
        }
    }

    class ScreenContent : ScreenRenderer<ToolsUiState> {
        @Composable
        override fun render(state: ToolsUiState, modifier: Modifier) {
            // The cast throws if a ToolsScreen state other than Content reaches this renderer.
            OnboardingPage(
                state as ToolsScreen.Content,
                modifier
            )
        }
    }
}
