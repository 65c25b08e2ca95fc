package unnamed

import android.os.Parcel
import android.os.Parcelable

data class DiscardFilterState(
    val images: List<@kotlin.jvm.JvmSuppressWildcards CapturedImage>,
    val initialImages: List<@kotlin.jvm.JvmSuppressWildcards CapturedImage>,
    val currentFilter: UpdateEvent,
    val applyToAll: Boolean,
    val selectedIndex: Int,
) : PageListHolder {

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly: images, initialImages, filter name,
     * applyToAll, selectedIndex.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // the helper writes the list size before handing out the iterator
        for (p0 in ParcelListWriter.writeSizeAndIterate(images, dest)) dest.writeParcelable(p0 as Parcelable, flags)
        for (p0 in ParcelListWriter.writeSizeAndIterate(initialImages, dest)) dest.writeParcelable(p0 as Parcelable, flags)
        dest.writeString(currentFilter.name)
        // Booleans travel as ints; any nonzero int reads back as true.
        dest.writeInt(if (applyToAll) 1 else 0)
        dest.writeInt(selectedIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscardFilterState> = DiscardFilterStateCreator()
    }

    class DiscardFilterStateCreator : Parcelable.Creator<DiscardFilterState> {
        override fun createFromParcel(parcel: Parcel): DiscardFilterState {
            // The count written by the helper comes first and sizes the list.
            val imagesLength = parcel.readInt()
            val images = ArrayList<CapturedImage>(imagesLength)
            var imageIndex = 0
            // The helper returns the next index; the loop stops on exact equality, so a count of
            // zero reads nothing.
            while (imageIndex != imagesLength) {
                imageIndex = ParcelHelpers.readParcelableInto(DiscardFilterState::class.java, parcel, images, imageIndex, 1)
            }
            val initialImagesLength = parcel.readInt()
            val initialImages = ArrayList<CapturedImage>(initialImagesLength)
            var initialImageIndex = 0
            while (initialImageIndex != initialImagesLength) {
                initialImageIndex = ParcelHelpers.readParcelableInto(
                    DiscardFilterState::class.java, parcel, initialImages, initialImageIndex, 1
                )
            }
            // Stored by enum name; a null string throws here, and an unknown name makes valueOf
            // throw.
            val filter = parcel.readString()?.let { UpdateEvent.valueOf(it) }!!
            val applyToAll = parcel.readInt() != 0
            val selected = parcel.readInt()
            return DiscardFilterState(images, initialImages, filter, applyToAll, selected)
        }

        override fun newArray(size: Int): Array<DiscardFilterState?> =
            arrayOfNulls(size)
    }
}
