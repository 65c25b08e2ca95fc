package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.CircuitUiState

class StateContentRenderer : ScreenRenderer<Any> {

  @Composable
  override fun renderContent(state: CircuitUiState, modifier: Modifier) {
      // The cast throws ClassCastException unless state is DocumentsRequest.Content.
      DocumentsContentComposable(
          state = (state as DocumentsRequest.Content),
          modifier = modifier
      )
  }
}
