package unnamed

import androidx.compose.ui.Modifier

class PullToRefreshLambda(
  @JvmField val state: DocumentsScreenKey.State,
  @JvmField val indicatorState: ContentScope,
) : BindingInflater<BoxScope, Composer, Int, Unit> {
  override fun invoke(
    `$this$PullToRefreshBox`: BoxScope,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    // When the caller left the low bits unset, this records whether the box scope changed: 4 means
    // changed, 2 means the same.
    val dirty = if ((`$changed` and 6) == 0) {
      `$changed` or (if (`$composer`.changed(`$this$PullToRefreshBox`)) 4 else 2)
    } else {
      `$changed`
    }
    // Drawing is skipped only when the scope is unchanged and the composer allows skipping.
    if ((dirty and 0x13) == 18 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
    } else {
      val indicators = PullToRefreshIndicators.INSTANCE
      val isRefreshing = state.refreshingDocuments
      val containerColor = ColorTokens.primary
      val contentColor = ColorTokens.onPrimary
      // The indicator is pinned to the top center of the box.
      val indicatorModifier = `$this$PullToRefreshBox`.align(Modifier, AlignmentHolder.Companion.TopCenter)
      indicators.PullToRefreshIndicator(
          indicatorState,
          isRefreshing,
          indicatorModifier,
          containerColor,
          contentColor,
          0f,
          `$composer`,
          0,
          32,
      )
    }
  }
}
