/*
 * One composable callback, invoked with a lazy list item's scope.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** One item of a lazy list's content. */
interface BindingInflater {
    @Composable
    fun invoke(scope: LazyItemScope)
}
