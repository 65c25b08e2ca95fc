package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

public class ScreenViewFactory : ScreenRenderer.ScreenRendererFactory {
    override fun create(screen: Screen, context: CircuitContext): ScreenRenderer<*>? {
        // Returning null for other screens leaves them to another factory.
        return when (screen) {
            is ToolsScreen -> ScreenContent()
            else -> null
        }
    }

    class ScreenContent : ScreenRenderer<CircuitUiState> {
        @Composable
        override fun render(state: CircuitUiState, modifier: Modifier) {
            // The cast throws if a ToolsScreen state other than Content reaches this renderer.
            OnboardingPage(
                state as ToolsScreen.Content,
                modifier
            )
        }
    }
}
