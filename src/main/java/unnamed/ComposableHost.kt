package unnamed

import android.content.Context

import androidx.compose.runtime.Composable

internal class ComposableHost : GlanceWidgetBase(0) {
  override val stateStore: WidgetStateStore = WidgetStateStore.Default
  /**
   * Content is set up again on every provideContent call.
   */
  override suspend fun provideContent(context: Context) = showContent {
    WidgetContent(this, context)

  }

  @Composable
  fun TrailingActions(slot: ContentSlot = ContentSlot.Empty, trailingSlot: (Any?) -> Unit) {
    // The trailing slot is always placed inside the padded container.
    ContentContainer(
        padded(slot, 112),
    ) {
      TrailingContent(trailingSlot)
    }

  }
}
