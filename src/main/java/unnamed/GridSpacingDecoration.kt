/*
 * Puts 8dp, converted to pixels once for the screen density, on every side of each item.
 * Neighbouring items therefore end up 16dp apart, while the outer edges get 8dp.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even space around the items of a grid. */
class GridSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
