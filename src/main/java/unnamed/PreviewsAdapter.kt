/*
 * ListAdapter that shows each EditorPage's preview through Glide and reports clicks through
 * onItemClick. When config.isEnabled is set before the adapter is attached, an ItemTouchHelper
 * lets the user drag items in any direction. Each move resubmits a reordered copy of the list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.EditorPage

/** Page thumbnails in a grid; with [Config.isEnabled] the user reorders them by dragging. */
class PreviewsAdapter : ListAdapter<EditorPage, PreviewsAdapter.PreviewHolder>(EditorPageDiff) {
    class Config {
        var isEnabled = false
    }

    class PreviewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    val config = Config()
    var onItemClick: (EditorPage) -> Unit = {}

    /** Moves the page at [from] to [to]. */
    fun move(from: Int, to: Int) {
        val pages = currentList.toMutableList()
        // Removes, then reinserts at the target index: moving 0 to 2 in [a, b, c] gives [b, c, a].
        pages.add(to, pages.removeAt(from))
        submitList(pages)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The flag is read only here, so setting isEnabled after attachment adds no dragging.
        if (!config.isEnabled) return
        val directions = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        // The swipe directions are 0, so only dragging works and onSwiped has nothing to handle.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(directions, 0) {
            override fun onMove(view: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Returning true tells the helper the move was accepted; ListAdapter diffs the
                // submitted list off the main thread.
                move(source.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(recyclerView)
    }

    /**
     * The layout's root must be an ImageView, or the cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PreviewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_scan_reorder_page, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val page = getItem(position)
        Glide.with(holder.image).load(page.previewUri).into(holder.image)
        // The listener captures the page bound here, so a click reports the page shown at bind
        // time.
        holder.image.setOnClickListener { onItemClick(page) }
    }
}
