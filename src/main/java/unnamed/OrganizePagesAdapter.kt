package unnamed

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.DocumentPage

/**
 * Stable ids come from the page id, so a page keeps its id when it moves.
 */
public class OrganizePagesAdapter(diffCallback: PageDiffCallback) :
    OrganizePagesAdapterBase<OrganizePagesAdapter.PageViewHolder, DocumentPage, DocumentPage>(diffCallback) {
    override fun getItemId(position: Int): Long = getListDiffer().currentItems[position].id

    override fun onItemStateChanged(viewHolder: PageViewHolder, position: Int, count: Int) {
        super.onItemStateChanged(viewHolder, position, count)
        // Lower every child's elevation by 4 dp
        (viewHolder.itemView as? ConstraintLayout)?.let { layout ->
            for (view in layout.children) {
                // Divides by densityDpi/160 to get dp and truncates to a whole number before the 4
                // dp step. clearView adds the 4 dp back, so the two calls must stay paired.
                view.elevation =
                    DensityUtils.dpToPx(
                        ((view.elevation / (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt() - 4) *
                            Resources.getSystem().displayMetrics.density
                    ).toFloat()
            }
        }
        // NO_POSITION is -1. Passing the item as the payload routes the refresh through
        // bindWithPayload instead of a full bind.
        if (position != RecyclerView.NO_POSITION && count != RecyclerView.NO_POSITION) {
            notifyItemRangeChanged(position, count, getItem(position))
        }
    }

    override fun onItemMove(from: PageViewHolder, to: PageViewHolder) {
        super.onItemMove(from, to)
        // After a swap both holders sit at new positions. Rebinding them updates their 1-based
        // page numbers without reloading the thumbnails.
        from.bind(getItem(from.bindingAdapterPosition), loadFile = false)
        to.bind(getItem(to.bindingAdapterPosition), loadFile = false)
    }

    override fun clearView(viewHolder: PageViewHolder) {
        // Raise every child's elevation by 4 dp
        (viewHolder.itemView as? ConstraintLayout)?.let { layout ->
            for (view in layout.children) {
                view.elevation =
                    DensityUtils.dpToPx(
                        ((view.elevation / (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt() + 4) *
                            Resources.getSystem().displayMetrics.density
                    ).toFloat()
            }
        }
    }

    override fun onViewRecycled(viewHolder: PageViewHolder) {
        super.onViewRecycled(viewHolder)
        // Clears any pending Glide load so a recycled holder can't receive the previous page's
        // image.
        Glide.with(viewHolder.itemView.context).clear(viewHolder.thumbnail)
    }

    override fun bindItem(viewHolder: PageViewHolder, item: DocumentPage) {
        viewHolder.bind(item, true)
    }

    override fun bindWithPayload(viewHolder: PageViewHolder, payloads: List<Any?>) {
        // The "overlay" payload fades the overlay to 0.4 alpha over 200 ms, then shows it. Any
        // other payload rebinds without reloading the image.
        if (payloads.contains("overlay")) {
            val overlay = viewHolder.overlay
            overlay.animate().setDuration(200L).alpha(0.4f).withEndAction {
                overlay.show()
            }
        } else {
            viewHolder.bind(getItem(viewHolder.bindingAdapterPosition), loadFile = false)
        }
    }

    override fun onSelectionChanged(viewHolder: PageViewHolder, selectionMode: Boolean, isSelected: Boolean) {
        viewHolder.setSelectedState(selectionMode, isSelected)
    }

    /**
     * Rotation 1 or 3 selects the landscape layout (view type 1). Every other rotation selects
     * portrait (0).
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position).page.rotation) {
            1, 3 -> 1
            2    -> 0
            else -> 0
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                if (viewType == 0) R.layout.item_page_thumbnail_portrait else R.layout.item_page_thumbnail_landscape,
                parent,
                false
            )
        )

    public object PageDiffCallback : DiffUtil.ItemCallback<DocumentPage>() {
        override fun areItemsTheSame(oldItem: DocumentPage, newItem: DocumentPage) =
            oldItem.id == newItem.id

        // Equal contents need the same id, orientation and page index.
        override fun areContentsTheSame(oldItem: DocumentPage, newItem: DocumentPage) =
            oldItem.id == newItem.id && oldItem.orientation == newItem.orientation &&
            oldItem.page.index == newItem.page.index

        // The payload is the new item, never "overlay", so a content change takes the lightweight
        // rebind path.
        override fun getChangePayload(oldItem: DocumentPage, newItem: DocumentPage) = newItem
    }

    inner class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        public val pageNumber: TextView = view.requireViewById(R.id.tv_page_number)
        public val pageBorder: View = view.requireViewById(R.id.v_page_border)
        public val checkMark: CheckBox = view.requireViewById(R.id.v_check_mark)
        public val thumbnail: ImageView = view.requireViewById(R.id.iv_thumbnail)
        public val overlay: View = view.requireViewById(R.id.overlay)

        fun bind(documentPage: DocumentPage, loadFile: Boolean) {
            if (loadFile) {
                Glide.with(itemView).asBitmap().load(documentPage).into(thumbnail)
            }
            // Outside selection mode the border stays hidden even for a selected page.
            setSelectedState(isSelectionMode(), isSelected(adapterPosition))
            pageNumber.text = (bindingAdapterPosition + 1).toString()
            // A new listener is created on every bind.
            val onClickListener = View.OnClickListener { toggleSelection(bindingAdapterPosition) }
            thumbnail.setOnClickListener(onClickListener)
            checkMark.setOnClickListener(onClickListener)
        }

        fun setSelectedState(selectionMode: Boolean, select: Boolean) {
            if (select) {
                pageBorder.show()
                checkMark.isChecked = true
            } else {
                pageBorder.hide()
                checkMark.isChecked = false
            }
            if (selectionMode) {
                checkMark.show()
            } else {
                checkMark.hide()
                pageBorder.hide()
            }
        }
    }
}
