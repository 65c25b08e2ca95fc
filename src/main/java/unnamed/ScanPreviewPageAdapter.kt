/*
 * Shows the scan's pages in a pager, loading each page's image with Glide. EditorPageDiff lets
 * ListAdapter work out changes: pages match by token, and a matched page is rebound only when it
 * no longer equals its old value.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.EditorPage

/** The pages of the scan, one per screen of the preview's pager. */
class ScanPreviewPageAdapter : ListAdapter<EditorPage, ScanPreviewPageAdapter.PageHolder>(EditorPageDiff) {
    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun getPage(position: Int): EditorPage = getItem(position)

    /**
     * The layout's root must be an ImageView, or the cast below fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_scan_preview_page, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        /**
         * Glide.with(view) ties the load to the view, and into replaces any earlier load on the
         * same recycled ImageView.
         */
        Glide.with(holder.image).load(getItem(position).previewUri).into(holder.image)
    }
}

object EditorPageDiff : DiffUtil.ItemCallback<EditorPage>() {
    override fun areItemsTheSame(oldItem: EditorPage, newItem: EditorPage) = oldItem.token == newItem.token

    override fun areContentsTheSame(oldItem: EditorPage, newItem: EditorPage) = oldItem == newItem
}
