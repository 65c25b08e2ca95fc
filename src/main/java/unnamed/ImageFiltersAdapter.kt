package unnamed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalnezo.app.android.R

/**
 * Only the row at selectedPosition is highlighted; an ItemChangedEvent payload restyles a row
 * without reloading its image.
 */
class ImageFiltersAdapter :
    ListAdapter<CapturedImage, ImageFiltersAdapter.ViewHolder>(FilterDiffCallback()) {
    var selectedPosition: Int = 0
    var onFilterSelected: (CapturedImage) -> Unit = ErrorConsumer(4)
    var itemWidth: Int = 0

    inner class ViewHolder(val binding: QuickPreviewItemFilterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Width is computed once and reused: 24dp of margin comes off the screen width and the
         * rest is split across columnCount. At 1080px and density 3 that is (1080 - 72) /
         * columnCount.
         */
        if (itemWidth == 0) {
            val context = parent.context
            val displayWidth = context.screenWidth()
            val marginPx = DensityUtils.round(24.0f * Resources.getSystem().displayMetrics.density)
            itemWidth = (displayWidth - marginPx) / columnCount
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.quick_preview_item_filter, parent, false)

        val checkmark = ViewLookup.findChildViewById(R.id.checkmark, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.checkmark)}")
        val filter = ViewLookup.findChildViewById(R.id.filter, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.filter)}")
        val label = ViewLookup.findChildViewById(R.id.label, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.label)}")
        /**
         * The progress bar is not kept in the binding, but the layout must still contain it.
         */
        ViewLookup.findChildViewById(R.id.progress_bar, view) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_bar)}")

        val binding = QuickPreviewItemFilterBinding(view as ConstraintLayout, checkmark, filter, label)

        /**
         * Inflating with the parent and attachToRoot false gives the root layout params, so its
         * width can be set here.
         */
        val params = binding.root.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        params.width = itemWidth
        binding.root.layoutParams = params

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // Only the first payload is checked; anything else falls back to a full bind.
        if (payloads.isEmpty() || payloads[0] !is ItemChangedEvent) {
            bindViewHolder(holder, item!!)
        } else {
            val change = payloads[0] as ItemChangedEvent
            val binding = holder.binding
            val isSelected = change.isSelected
            val overlay = if (isSelected) holder.itemView.context.getDrawable(R.drawable.blue_stroke_background) else null
            binding.filter.foreground = overlay
            binding.checkmark.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    fun bindViewHolder(holder: ViewHolder, item: CapturedImage) {
        // Selection is compared with the holder's current adapter position, not the position
        // passed to the bind call.
        val isSelected = selectedPosition == holder.absoluteAdapterPosition
        val binding = holder.binding

        binding.filter.foreground = if (isSelected) {
            holder.itemView.context.getDrawable(R.drawable.blue_stroke_background)
        } else {
            null
        }

        binding.checkmark.visibility = if (isSelected) View.VISIBLE else View.GONE

        // A missing font is logged and the label keeps its previous typeface.
        try {
            val fontRes = if (isSelected) R.font.source_sans_pro_700 else R.font.source_sans_pro_400
            binding.label.typeface = FontLoader.loadFont(holder.itemView.context, fontRes)
        } catch (error: Resources.NotFoundException) {
            val logger = Logger2.instance
            logger.log(error, "Requested font not found. Is selected: $isSelected")
        }

        val imageView = binding.filter
        ImageLoader.load(imageView, item, ImageRequestOptions.Size2(null))

        val context = holder.itemView.context
        // Labels follow the enum ordinal order; a fifth filter type throws.
        val labelRes = when (item.filterType.ordinal) {
            0 -> R.string.filters_text_info_nofilter
            1 -> R.string.filters_text_info_color
            2 -> R.string.filters_text_info_grayscale
            3 -> R.string.scan_quick_preview_filters_text_info_black_white
            else -> throw InternalRuntimeException(0)
        }
        binding.label.text = context.getString(labelRes)

        holder.itemView.setOnClickListener(ClickDelegate(this, item, 0))
    }

    data class ItemChangedEvent(val isSelected: Boolean)

    companion object {
        /**
         * Adding an UpdateEvent entry adds a column and narrows every item.
         */
        @JvmField
        val columnCount = UpdateEvent.entries.size
    }
}
