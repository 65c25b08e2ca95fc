/*
 * Keeps its own item list and a set of selected ids; subclasses only bind views. submitPages diffs
 * the old list against the new one and prunes vanished selections. A toggle rebinds its row with a
 * marker payload. A drag swaps items as it moves and reports its start and end once it ends.
 * Selection relies on getItemId giving each item a distinct id.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * A list adapter whose items can be selected (by tapping them while [selectionEnabled]) and
 * dragged to another place (while [touchHelper] is enabled). A finished drag is reported to
 * [pageChangeListeners] as a move from the first to the last position; selection changes to
 * [selectionListener].
 */
abstract class OrganizePagesAdapterBase<VH : RecyclerView.ViewHolder, T : Any, K>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    fun interface SelectionChangeListener {
        fun onSelectionChanged(selectedCount: Int)
    }

    fun interface ItemMoveListener {
        fun onItemMoved(from: Int, to: Int)
    }

    /**
     * Reads the adapter's live list, so it changes with later submissions and drags.
     */
    inner class ListDiffer {
        val currentItems: List<T> get() = items
    }

    private val items = ArrayList<T>()
    /**
     * Ids rather than positions, so a selection follows its item when rows move.
     */
    private val selectedIds = LinkedHashSet<Long>()
    private val differ = ListDiffer()

    var selectionEnabled = false
    var selectionListener: SelectionChangeListener? = null
    val pageChangeListeners = ArrayList<ItemMoveListener>()
    val touchHelper = DragHelper()

    init {
        // Stable ids also let the RecyclerView keep each view with its item across changes.
        setHasStableIds(true)
    }

    fun getListDiffer(): ListDiffer = differ

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    /** Shows [newItems] (only what changed is rebound), then runs [committed]. */
    fun submitPages(newItems: List<T>, committed: Runnable) {
        val old = ArrayList(items)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], newItems[n])
            override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], newItems[n])
            override fun getChangePayload(o: Int, n: Int) = diffCallback.getChangePayload(old[o], newItems[n])
        })
        // Replaced before the updates are dispatched, so rows rebound by them read the new list.
        items.clear()
        items.addAll(newItems)
        // E.g. with ids 3 and 7 selected and new items of ids 1 to 5, only 3 stays selected.
        selectedIds.retainAll(items.indices.map { getItemId(it) }.toSet())
        diff.dispatchUpdatesTo(this)
        committed.run()
    }

    fun isSelectionMode(): Boolean = selectionEnabled

    fun isSelected(position: Int): Boolean = position in items.indices && getItemId(position) in selectedIds

    fun selectedPages(): List<T> = items.indices.filter { isSelected(it) }.map { items[it] }

    /** Selects the item at [position], or unselects it when it is selected. */
    fun toggleSelection(position: Int) {
        // Outside selection mode or the list, nothing changes and no listener is called.
        if (!selectionEnabled || position !in items.indices) return
        val id = getItemId(position)
        // remove gives false when the id wasn't selected, so it is added instead.
        if (!selectedIds.remove(id)) selectedIds.add(id)
        notifyItemChanged(position, SELECTION)
        // Reports the new total: selecting two rows, then unselecting one, reports 1, 2, then 1.
        selectionListener?.onSelectionChanged(selectedIds.size)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, getItem(position))
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // A payload list made only of SELECTION markers updates just the selection state; any
        // other payload, even mixed with SELECTION, goes to bindWithPayload.
        when {
            payloads.isEmpty() -> bindItem(holder, getItem(position))
            payloads.all { it === SELECTION } -> onSelectionChanged(holder, isSelectionMode(), isSelected(position))
            else -> bindWithPayload(holder, payloads)
        }
    }

    abstract fun bindItem(viewHolder: VH, item: T)

    abstract fun bindWithPayload(viewHolder: VH, payloads: List<Any?>)

    abstract fun onSelectionChanged(viewHolder: VH, selectionMode: Boolean, isSelected: Boolean)

    /** A drag of [viewHolder] starts; [count] items from [position] are affected. */
    open fun onItemStateChanged(viewHolder: VH, position: Int, count: Int) = Unit

    /** [from] was dragged over [to]: the two changed places. */
    open fun onItemMove(from: VH, to: VH) = Unit

    /** The drag of [viewHolder] ended. */
    open fun clearView(viewHolder: VH) = Unit

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        touchHelper.itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /** Drags items to other places while [enabled]. */
    inner class DragHelper {
        /**
         * Read at each long press, so a change applies to the next drag.
         */
        var enabled = false
        private var dragFrom = RecyclerView.NO_POSITION
        private var dragTo = RecyclerView.NO_POSITION

        /**
         * All four drag directions and no swipe directions, so onSwiped never fires.
         */
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        ) {
            override fun isLongPressDragEnabled() = enabled

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                // A holder whose adapter position is unknown refuses the move.
                if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
                if (dragFrom == RecyclerView.NO_POSITION) dragFrom = from
                dragTo = to
                Collections.swap(items, from, to)
                // Each step swaps neighbours: dragging row 0 to 2 swaps 0 with 1, then 1 with 2,
                // leaving dragFrom 0 and dragTo 2.
                notifyItemMoved(from, to)
                @Suppress("UNCHECKED_CAST")
                onItemMove(viewHolder as VH, target as VH)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // Only the start of a drag is reported, always with a count of 1.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    @Suppress("UNCHECKED_CAST")
                    onItemStateChanged(viewHolder as VH, viewHolder.bindingAdapterPosition, 1)
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                @Suppress("UNCHECKED_CAST")
                this@OrganizePagesAdapterBase.clearView(viewHolder as VH)
                // Read and reset before any listener runs, so the next drag starts clean.
                val from = dragFrom
                val to = dragTo
                dragFrom = RecyclerView.NO_POSITION
                dragTo = RecyclerView.NO_POSITION
                // A drag without moves, or one ending where it began, such as 0 to 2 and back to
                // 0, reports nothing.
                if (from != RecyclerView.NO_POSITION && from != to) pageChangeListeners.forEach { it.onItemMoved(from, to) }
            }
        })
    }

    private companion object {
        /**
         * A unique object compared by identity, so no payload from the item callback can pass for
         * it.
         */
        val SELECTION = Any()
    }
}
