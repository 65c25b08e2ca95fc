package unnamed

import android.os.Parcel
import android.os.Parcelable

data class OpenGalleryState(val openGallery: Boolean): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as an int, 1 or 0, and any nonzero value reads back as true; read
        // and write must keep the same order.
        parcel.writeInt(if(openGallery) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpenGalleryState> {
        override fun createFromParcel(parcel: Parcel): OpenGalleryState {
            return OpenGalleryState(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<OpenGalleryState?> {
            return arrayOfNulls(size)
        }
    }
}
