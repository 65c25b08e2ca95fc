package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.ui.Ui

/**
 * Renders a ToolProcessingScreen state by handing it and the modifier to ToolFlowStateContent (ToolFlowStateHost, which
 * also sets the bar appearances, is in a file that is not in the build).
 */
class ComposeRenderer : Ui<ToolProcessingScreen.ProcessingState> {
    @Composable
    override fun Content(
        state: ToolProcessingScreen.ProcessingState,
        modifier: Modifier,
    ) {
        ToolFlowStateContent(
            state = state,
            modifier = modifier,
        )
    }
}
