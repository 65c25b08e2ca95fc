package unnamed

import androidx.compose.runtime.Composable

private class ButtonContentRenderer(
    private val label: String, private val style: LabelStyle
) : @Composable ButtonScope.() -> Unit {
  /**
   * Ignores the scope and always renders the stored label with the stored style.
   */
  @Composable override fun invoke(scope: ButtonScope) {
    renderText(label = label, style = style)
  }
}
