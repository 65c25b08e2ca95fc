package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Renders a ToolProcessingScreen state by handing it and the modifier to ToolFlowStateHost.
 */
class ComposeRenderer : ScreenRenderer<ToolProcessingScreen.ProcessingState> {
    @Composable
    override fun render(
        state: ToolProcessingScreen.ProcessingState,
        modifier: Modifier,
    ) {
        ToolFlowStateHost(
            state = state,
            modifier = modifier,
        )
    }
}
