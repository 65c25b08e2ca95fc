package unnamed

import androidx.collection.MutableLongList
import androidx.collection.mutableLongListOf

/**
 * Starts with the given values, or empty with room for 16 when initial is null.
 */
internal class LongListHolder(initial: LongArray?) {
    internal val list: MutableLongList = initial?.let {
        mutableLongListOf(*it)
    } ?: MutableLongList(16)
}
