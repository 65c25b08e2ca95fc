package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * State specific to the discard preview.
 */
data class DiscardPreviewState(
    val images: List<PageMetadata>,
    val selectedIndex: Int,
    val documentName: String,
    val editMenuVisible: Boolean,
) : StateHolder {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscardPreviewState> =
            object : Parcelable.Creator<DiscardPreviewState> {
                // readParcelable yields nullable elements, and the list is cast to non-null
                // without checking them.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): DiscardPreviewState {
                    // The read order must match writeToParcel exactly: the count, then each page,
                    // then the index, the name and the flag.
                    val imageCount = parcel.readInt()
                    return DiscardPreviewState(
                        images = ArrayList<PageMetadata?>(imageCount).apply {
                            for (t in 0 until imageCount) {
                                add(parcel.readParcelable(DiscardPreviewState::class.java.classLoader))
                            }
                        } as List<PageMetadata>,
                        selectedIndex = parcel.readInt(),
                        documentName = parcel.readString()!!,
                        editMenuVisible = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<DiscardPreviewState?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(images.size)
        images.forEach {
            parcel.writeParcelable(it, flags)
        }

        with(parcel) {
            writeInt(selectedIndex)
            writeString(documentName)
            // The Boolean is stored as 1 or 0. The reader treats any nonzero value as true.
            writeInt((if (editMenuVisible) 1 else 0))
        }
    }
}
