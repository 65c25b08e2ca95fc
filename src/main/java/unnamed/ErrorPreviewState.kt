package unnamed

import android.os.Parcel
import android.os.Parcelable

data class ErrorPreviewState(
    val images: List<PageMetadata>,
    val selectedIndex: Int,
    val documentName: String,
    val errorDescription: StringResource
) : StateHolder, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorPreviewState> = object : Parcelable.Creator<ErrorPreviewState> {
            override fun createFromParcel(parcel: Parcel): ErrorPreviewState {
                // Field order must mirror writeToParcel exactly: size, images, index, name,
                // description.
                val size = parcel.readInt()
                val items = ArrayList<PageMetadata>(size).apply {
                    var i = 0
                    while (i != size) {
                        // The helper returns the next index; the loop exits only at exactly size,
                        // so it must advance by one per call.
                        i = ParcelUtils.readParcelableInto(ErrorPreviewState::class.java, parcel, this, i, 1)
                    }
                }
                val selectedIndex = parcel.readInt()
                // Fails if the name was written as null, though the constructor does not allow
                // null.
                val documentName = parcel.readString()!!
                val errorDescription = parcel.readParcelable<StringResource>(ErrorPreviewState::class.java.classLoader)!!
                return ErrorPreviewState(items, selectedIndex, documentName, errorDescription)
            }

            override fun newArray(size: Int): Array<ErrorPreviewState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write list size and elements
        dest.writeInt(images.size)
        // Elements are written one by one after the count so the reader can size its list up
        // front.
        images.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(selectedIndex)
        dest.writeString(documentName)
        dest.writeParcelable(errorDescription, flags)
    }
}
