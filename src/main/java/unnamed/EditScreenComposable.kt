package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class EditScreenComposable : ScreenRenderer<ScreenState> {
    @Composable
    override fun Content(state: ScreenState, modifier: Modifier) {
        // The cast throws if this renderer receives any state other than EditScreenState.
        EditScreenContent(state as EditScreen.EditScreenState, modifier)
    }
}
