package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Snapshot of the filter screen: the working images, the images as first shown, the active filter,
 * whether it applies to every page, and the selected page.
 */
class ExpandedFilterState(
    val images: List<CapturedImage>,
    val initialImages: List<CapturedImage>,
    val currentFilter: UpdateEvent,
    val applyToAll: Boolean,
    val selectedIndex: Int,
) : PageListHolder, Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpandedFilterState) return false
        if (images != other.images) return false
        if (initialImages != other.initialImages) return false
        if (currentFilter != other.currentFilter) return false
        if (applyToAll != other.applyToAll) return false
        if (selectedIndex != other.selectedIndex) return false
        return true
    }

    override fun hashCode(): Int {
        var h = 31 * images.hashCode() + initialImages.hashCode()
        h = 31 * h + currentFilter.hashCode()
        h = 31 * h + applyToAll.hashCode()
        // Same 31-multiplier fold as the earlier lines, with selectedIndex added last; must stay
        // consistent with equals.
        return selectedIndex.hashCode() + 31 * h
    }

    override fun toString(): String =
        "ExpandedFilterState(images=$images, initialImages=$initialImages, " +
            "currentFilter=$currentFilter, applyToAll=$applyToAll, selectedIndex=$selectedIndex)"

    /**
     * Field order here is the wire format; createFromParcel must read in exactly this order: size
     * and items of images, size and items of initialImages, filter name, flag, index.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(images.size)
        for (item in images) dest.writeParcelable(item, flags)
        dest.writeInt(initialImages.size)
        for (item in initialImages) dest.writeParcelable(item, flags)
        // The filter is stored by enum name, so renaming an UpdateEvent constant breaks restoring
        // saved state.
        dest.writeString(currentFilter.name)
        // Boolean written as an int, 1 or 0; the reader treats any non-zero as true.
        dest.writeInt(if (applyToAll) 1 else 0)
        dest.writeInt(selectedIndex)
    }

    class ExpandedFilterStateCreator : Parcelable.Creator<ExpandedFilterState> {
        override fun createFromParcel(parcel: Parcel): ExpandedFilterState {
            val size = parcel.readInt()
            val list1 = ArrayList<CapturedImage>(size)
            var count = 0
            // Loops until the helper reports that size items have been read; a size of zero skips
            // the loop.
            while (count != size) {
                count = ParcelUtils.readParcelableInto(ExpandedFilterState::class.java, parcel, list1, count, 1)
            }

            val size2 = parcel.readInt()
            val list2 = ArrayList<CapturedImage>(size2)
            var count2 = 0
            while (count2 != size2) {
                count2 = ParcelUtils.readParcelableInto(ExpandedFilterState::class.java, parcel, list2, count2, 1)
            }

            return ExpandedFilterState(
                images = list1,
                initialImages = list2,
                currentFilter = UpdateEvent.valueOf(parcel.readString()!!),
                applyToAll = parcel.readInt() != 0,
                selectedIndex = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ExpandedFilterState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ExpandedFilterStateCreator()
    }
}
