package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Both items must be ListItem. Identity is decided by the wrapped item's id, and content by full
 * equality.
 */
class ListItemDiffCallback : DiffUtil.ItemCallback<kotlin.Any>() {

    override fun areContentsTheSame(oldItem: kotlin.Any, newItem: kotlin.Any): Boolean {
        oldItem as ListItem
        newItem as ListItem

        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: kotlin.Any, newItem: kotlin.Any): Boolean {
        oldItem as ListItem
        newItem as ListItem

        return oldItem.item.id == newItem.item.id
    }
}
