package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable screen state holding the current page order and the order it started from; equality
 * compares both lists.
 */
class MainOrganizeState(
    @JvmField val images: List<PageMetadata>,
    @JvmField val originalOrder: List<PageMetadata>
) : ScreenState {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainOrganizeState) return false

        if (images != other.images) return false
        if (originalOrder != other.originalOrder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = images.hashCode()
        result = 31 * result + originalOrder.hashCode()
        return result
    }

    override fun toString(): String =
        "MainOrganizeState(images=$images, originalOrder=$originalOrder)"

    /**
     * createFromParcel must read fields in exactly this order: images size and items, then
     * originalOrder size and items.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as its size followed by its items
        dest.writeInt(images.size)
        for (t in images) dest.writeParcelable(t, flags)
        dest.writeInt(originalOrder.size)
        for (t in originalOrder) dest.writeParcelable(t, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainOrganizeState> = object : Parcelable.Creator<MainOrganizeState> {
            override fun createFromParcel(source: Parcel): MainOrganizeState {
                val imagesSize = source.readInt()
                // Items are read as nullable because readParcelable can return null; the unchecked
                // cast below carries any such null into a non-null list type.
                val images = ArrayList<PageMetadata?>(imagesSize)
                var index = 0
                // A size of zero yields an empty list; the loop runs exactly the written count.
                while (index != imagesSize) {
                    images.add(source.readParcelable(MainOrganizeState::class.java.classLoader))
                    index++
                }
                val originalOrderSize = source.readInt()
                val originalOrder = ArrayList<PageMetadata?>(originalOrderSize)
                index = 0
                while (index != originalOrderSize) {
                    originalOrder.add(source.readParcelable(MainOrganizeState::class.java.classLoader))
                    index++
                }

                @Suppress("UNCHECKED_CAST")
                return MainOrganizeState(
                    images as List<PageMetadata>,
                    originalOrder as List<PageMetadata>
                )
            }

            override fun newArray(size: Int): Array<MainOrganizeState?> = arrayOfNulls(size)
        }
    }
}
