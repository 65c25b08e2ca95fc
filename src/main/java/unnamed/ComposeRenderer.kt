package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.ui.Ui

/**
 * Renders a ToolProcessingScreen state by handing it and the modifier to ToolFlowStateHost.
 */
class ComposeRenderer : Ui<ToolProcessingScreen.ProcessingState> {
    @Composable
    override fun Content(
        state: ToolProcessingScreen.ProcessingState,
        modifier: Modifier,
    ) {
        ToolFlowStateHost(
            state = state,
            modifier = modifier,
        )
    }
}
