package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.CircuitContext

class ScreenContentFactory : ScreenRendererFactory {
    /**
     * Only auth screens get a renderer; returning null lets other factories handle the rest.
     */
    override fun create(screen: Screen, context: CircuitContext): ScreenRenderer<*>? =
        when (screen) {
            is AuthScreen -> ScreenComposable()
            else -> null
        }

    class ScreenComposable : ScreenRenderer<AuthScreen.State> {
        @Composable
        override fun render(
            state: AuthScreen.State,
            modifier: Modifier,
        ) {
            ToolContent(
                state,
                modifier
            )
        }
    }
}
