package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.MutatePriority

// Runs an empty scroll with default priority.
public suspend fun LazyListState.requestScrollToItem() {
    // The empty block makes no scroll change; it only takes and then releases the scroll lock.
    scroll(MutatePriority.Default) { }
}
