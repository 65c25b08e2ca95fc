package unnamed

import androidx.compose.foundation.lazy.LazyItemScope

class ComposeItemRenderer(
    private val itemState: FilesContract.State,
) : LazyItemContent {
  override fun invoke(item: Any?, composer: Any?, changed: Any?): Any? {
    val scope = item as LazyItemScope
    val currentComposer = composer as Composer
    var dirty = (changed as Number).toInt()
    // Bits 1-2 hold the scope's change state; when neither is set it is computed here: 4 for
    // changed, 2 for unchanged.
    if (dirty and 6 == 0) {
      dirty = dirty or if (currentComposer.changed(scope)) 4 else 2
    }
    // Skip when nothing relevant changed and the composer allows skipping
    if (dirty and 19 == 18 && currentComposer.skipping) {
      currentComposer.skipToGroupEnd()
    } else {
      val modifier = scope.modifier
      val searchState = itemState.searchState
      // The search variant is shown only for an active search with a non-empty query.
      EmptyFilesState(modifier, searchState.isActive && searchState.query.length > 0, currentComposer, 0)
    }
    return Unit
  }
}
