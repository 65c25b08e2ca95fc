package unnamed

import android.os.Parcel
import android.os.Parcelable

data class DeleteImagePreviewState(
    val images: List<CapturedImage>,
    val selectedIndex: Int,
    val documentName: String,
    val editMenuVisible: Boolean,
    val imageMetadata: CapturedImage
) : ImagePreviewState {

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the reads in createFromParcel exactly, because the parcel holds
     * no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many images follow.
        dest.writeInt(images.size)
        for (image in images) {
            dest.writeParcelable(image, flags)
        }
        dest.writeInt(selectedIndex)
        dest.writeString(documentName)
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (editMenuVisible) 1 else 0)
        dest.writeParcelable(imageMetadata, flags)
    }

    companion object CREATOR : Parcelable.Creator<DeleteImagePreviewState> {
        override fun createFromParcel(parcel: Parcel): DeleteImagePreviewState {
            // The non-null assertions throw if a parcel is missing an element the writer always
            // writes.
            val size = parcel.readInt()
            val images = List(size) {
                parcel.readParcelable<CapturedImage>(DeleteImagePreviewState::class.java.classLoader)!!
            }
            return DeleteImagePreviewState(
                images = images,
                selectedIndex = parcel.readInt(),
                documentName = parcel.readString()!!,
                editMenuVisible = parcel.readInt() != 0,
                imageMetadata = parcel.readParcelable(DeleteImagePreviewState::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<DeleteImagePreviewState?> {
            return arrayOfNulls(size)
        }
    }
}
