/*
 * Shows colour swatches in a RecyclerView: each item is a plain View with an oval background,
 * onItemClick turns a tapped position into its colour for onColorSelected, and selectedPosition
 * picks the swatch drawn with a grey ring.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The colours to pick from, as round swatches; the selected one is drawn with a ring. */
class ColorsAdapter : RecyclerView.Adapter<ColorsAdapter.SwatchHolder>() {
    /**
     * A plain property: assigning it does not notify the adapter, so callers must refresh the
     * list.
     */
    var colors: List<Int> = emptyList()

    @JvmField
    var selectedPosition = RecyclerView.NO_POSITION

    var onColorSelected: (Int) -> Unit = {}

    /** A tapped position: selects its colour. */
    @JvmField
    var onItemClick: (Int) -> Unit = { position -> onColorSelected(colors[position]) }

    var selectedColor: Int?
        get() = colors.getOrNull(selectedPosition)
        set(value) {
            // indexOf gives -1, which equals NO_POSITION, for null or an absent colour, clearing
            // the selection; nothing is redrawn here.
            selectedPosition = colors.indexOf(value)
        }

    class SwatchHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchHolder {
        // A 40 dp square, so 80 pixels at density 2.
        val size = (40 * parent.resources.displayMetrics.density).toInt()
        return SwatchHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: SwatchHolder, position: Int) {
        val density = holder.itemView.resources.displayMetrics.density
        holder.itemView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(this@ColorsAdapter.colors[position])
            if (position == selectedPosition) setStroke((3 * density).toInt(), 0xFF9E9E9E.toInt())
        }
        holder.itemView.isSelected = position == selectedPosition
        // Each bind sets a fresh listener holding that position.
        holder.itemView.setOnClickListener(AdapterClickListener(this, position))
    }
}
