package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ScreenUiFactory : ScreenRenderer.Factory {
    /**
     * Any screen other than Completed gets null.
     */
    override fun createScreenUi(screen: Screen, context: RenderContext): ScreenRenderer<*>? {
        if (screen == Completed) return ScreenUi()
        return null
    }

    class ScreenUi : ScreenRenderer<Completed.FormState> {

        @Composable
        override fun Content(state: ScreenState, modifier: Modifier) {
            // The state must be a Completed.FormState; any other state throws ClassCastException.
            SignUpScreen(state as Completed.FormState, modifier)
        }
    }

}
