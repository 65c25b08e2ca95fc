package unnamed

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback : DiffUtil.ItemCallback<DocPreviewItem>() {
    override fun areItemsTheSame(oldItem: DocPreviewItem, newItem: DocPreviewItem): Boolean {
        // Identity is the canonical path, so an item whose path is unchanged but whose other
        // fields differ is reported as changed, not as removed and added.
        return oldItem.metadata.canonicalPath == newItem.metadata.canonicalPath
    }

    override fun areContentsTheSame(oldItem: DocPreviewItem, newItem: DocPreviewItem): Boolean {
        return oldItem == newItem
    }

}
