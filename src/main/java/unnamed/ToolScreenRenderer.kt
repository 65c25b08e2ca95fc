package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.ui.Ui

class ToolScreenRenderer(private val screen: Screen) : Ui<CircuitUiState> {
    @Composable
    override fun Content(state: CircuitUiState, modifier: Modifier) {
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
