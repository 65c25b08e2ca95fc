package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class DiagramRendererFactory : ScreenRenderer.Factory {
  /**
   * Only the diagram key gets a renderer; null lets another factory handle the screen.
   */
  override fun create(screen: TestScreen, context: ScreenContext): ScreenRenderer<*>? =
    when (screen) {
      DiagramScreen.Key -> Renderer()
      else -> null
    }

  class Renderer : ScreenRenderer<DiagramScreen.State> {
    @Composable
    override fun render(
      state: DiagramScreen.State,
      modifier: Modifier
    ) {
      TextViewDiagram(state, modifier)
    }
  }
}
