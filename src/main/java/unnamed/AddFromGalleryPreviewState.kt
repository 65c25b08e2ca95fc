package unnamed

import android.os.Parcel
import android.os.Parcelable

data class AddFromGalleryPreviewState(
    val images: List<CapturedImage>,
    val selectedIndex: Int,
    val documentName: String,
    val editMenuVisible: Boolean
) : StateHolder, Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either order alone
     * corrupts restored state.
     */
    constructor(parcel: Parcel) : this(
        readImages(parcel),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so readImages knows how many parcelables follow; an empty list is
        // just a zero.
        parcel.writeInt(images.size)
        for (image in images) {
            parcel.writeParcelable(image, flags)
        }
        parcel.writeInt(selectedIndex)
        parcel.writeString(documentName)
        // Stored as an int; any nonzero value reads back as true.
        parcel.writeInt(if (editMenuVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddFromGalleryPreviewState> {
        override fun createFromParcel(parcel: Parcel): AddFromGalleryPreviewState {
            return AddFromGalleryPreviewState(parcel)
        }

        override fun newArray(size: Int): Array<AddFromGalleryPreviewState?> {
            return arrayOfNulls(size)
        }

        // Images are stored as a count followed by each parcelable
        private fun readImages(parcel: Parcel): List<CapturedImage> {
            val count = parcel.readInt()
            val images = ArrayList<CapturedImage?>(count)
            for (i in 0 until count) {
                // This class's loader is passed so CapturedImage can be found when unparceling.
                images.add(parcel.readParcelable<CapturedImage>(AddFromGalleryPreviewState::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return images as List<CapturedImage>
        }
    }
}
