package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier

class StickyHeaderContent(
    @JvmField val item: ToolsScreen?,
    @JvmField val headerContent: ToolsUiModel.ToolGroup
) : ComposableContentLambda {

  override fun invoke(any1: Any?, any2: Any?, any3: Any?, any4: Any?): Any {
    // Arguments arrive boxed as item scope, index, composer and change flags. A wrong type throws
    // ClassCastException.
    val scope = any1 as LazyItemScope
    (any2 as Number).toInt()
    val composer = any3 as Composer
    val changed = (any4 as Number).toInt()
    // Skip when the inputs are unchanged and the composer allows skipping
    if ((changed and 0x81) == 128 && composer.isSkipping()) {
      composer.skipToGroupEnd()
    } else {
      // item must be non-null whenever the header is composed; otherwise !! throws.
      val modifier = Modifier.background(ColorUtils.toColor(item!!.backgroundColor), Shapes.defaultShape)
      ToolCards.ToolGroupHeader(headerContent, modifier, composer, 0)
    }
    return Unit
  }
}
