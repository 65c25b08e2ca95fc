package unnamed

import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen

public class ScreenRendererFactory3 : ScreenRenderer.ScreenRendererFactory {
    override fun createRenderer(screen: Screen, context: CircuitContext): ScreenRenderer<*>? {
        return when (screen) {
            // Only the home screen key gets a renderer. Any other screen returns null.
            HomeScreenKey -> HomeScreenRenderer()
            else -> null
        }
    }

    public class HomeScreenRenderer : ScreenRenderer<ScreenState> {
        override fun render(state: ScreenState, modifier: Modifier, m: ComposerScope, i: Int) {
            // The two replace groups are nested and must close in reverse order of opening, or the
            // composition is left unbalanced.
            m.startReplaceGroup(-710622849)
            val homeState = state as HomeScreenKey.State
            m.startReplaceGroup(2084217060)
            promoBanner(homeState, modifier, m, i and 126)
            m.endReplaceGroup()
            m.endReplaceGroup()
        }
    }
}
