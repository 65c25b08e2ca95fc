package unnamed

import androidx.recyclerview.widget.l

class UserItemDiffCallback :
    l.e<CapturedImage>() {

    override fun a(oldItem: CapturedImage, newItem: CapturedImage): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: CapturedImage, newItem: CapturedImage): Boolean {
        // Items on the same page count as the same item even when other fields differ.
        return oldItem.page == newItem.page
    }
}
