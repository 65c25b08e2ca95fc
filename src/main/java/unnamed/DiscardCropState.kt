package unnamed

import android.os.Parcel
import android.os.Parcelable

class DiscardCropState(
    @JvmField val images: List<CropImage>,
    @JvmField val initialImages: List<CropImage>,
    @JvmField val selectedIndex: Int
) : Parcelable {

    /**
     * Contents hold no file descriptors, so no flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DiscardCropState) {
            return false
        }
        if (images != other.images) {
            return false
        }
        if (initialImages != other.initialImages) {
            return false
        }
        return selectedIndex == other.selectedIndex
    }

    override fun hashCode(): Int {
        // Mixes the fields in declaration order, matching the fields compared in equals.
        val combined = HashCodes.combine(images.hashCode() * 31, 31, initialImages)
        return selectedIndex.hashCode() + combined
    }

    override fun toString(): String {
        return ParcelUtils.finishToString(
            StringBuilder("DiscardCropState(images=").append(images).append(", initialImages=").append(initialImages)
                .append(", selectedIndex="), selectedIndex, ')'
        )
    }

    /**
     * Writes each list as a size followed by its items, then the index; createFromParcel must read
     * back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val iterator = CollectionIterators.writeSizeAndIterate(images, parcel)
        while (iterator.hasNext()) {
            parcel.writeParcelable(iterator.next() as Parcelable, flags)
        }
        val iterator2 = CollectionIterators.writeSizeAndIterate(initialImages, parcel)
        while (iterator2.hasNext()) {
            parcel.writeParcelable(iterator2.next() as Parcelable, flags)
        }
        parcel.writeInt(selectedIndex)
    }

    class ParcelCreator : Parcelable.Creator<DiscardCropState> {
        override fun createFromParcel(parcel: Parcel): DiscardCropState {
            // The count written first sizes the list, and reading stops once that many items are
            // added; an empty list reads zero items.
            val size = parcel.readInt()
            val arrayList = ArrayList<CropImage>(size)
            var i = 0
            while (i != size) {
                // Items are loaded with this class's class loader so the parcelable image type can
                // be resolved.
                i = ParcelUtils.readParcelableInto(DiscardCropState::class.java, parcel, arrayList, i, 1)
            }
            val size2 = parcel.readInt()
            val arrayList2 = ArrayList<CropImage>(size2)
            var i2 = 0
            while (i2 != size2) {
                i2 = ParcelUtils.readParcelableInto(DiscardCropState::class.java, parcel, arrayList2, i2, 1)
            }
            // The index is read last because writeToParcel writes it last.
            return DiscardCropState(arrayList, arrayList2, parcel.readInt())
        }

        override fun newArray(size: Int): Array<DiscardCropState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscardCropState> = ParcelCreator()
    }
}
