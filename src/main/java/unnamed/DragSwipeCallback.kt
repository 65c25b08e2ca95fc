package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import java.util.ArrayList

/**
 * Drags may go in all four directions; swiping is off, both through the zero swipe flags and
 * isItemViewSwipeEnabled.
 */
class DragSwipeCallback<VH : RecyclerView.ViewHolder> : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {

    private val listeners = ArrayList<DragListener<ViewHolder>>()
    /**
     * -1 means no drag is in progress.
     */
    private var dragFromPosition: Int = -1
    var longPressDragEnabled = false

    fun setDragListener(listener: DragListener<ViewHolder>) {
        listeners.add(listener)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        // Only the first move of a drag records its start, so later moves keep the original
        // position.
        if (dragFromPosition == -1) {
            dragFromPosition = viewHolder.adapterPosition
        }
        listeners.forEach {
            it.onMoved(viewHolder, target)
        }
        // Every move is accepted; listeners decide what to do with it.
        return true
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // Listeners only hear selections that start a drag.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            listeners.forEach { listener ->
                viewHolder?.let { listener.onSelected(it) }
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Reports start and final positions; fromPosition stays -1 if the item was never moved.
        listeners.forEach { listener ->
            listener.onDragCleared(viewHolder, dragFromPosition, viewHolder.adapterPosition)
        }
        // Reset so the next drag records its own start.
        dragFromPosition = -1
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    interface DragListener<VH : RecyclerView.ViewHolder> {
        fun onMoved(fromPosition: VH, toPosition: VH)
        fun onDragCleared(viewHolder: ViewHolder, fromPosition: Int, toPosition: Int)
        fun onSelected(viewHolder: VH)
    }
}
