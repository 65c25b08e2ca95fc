package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * With no argument, multiple selection is allowed by default.
 */
internal data class GetImagesArgs @JvmOverloads constructor(val allowMultiple: Boolean = true) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as 1 or 0; reading treats any nonzero int as true, so the value round-trips.
        dest.writeInt(if (allowMultiple) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GetImagesArgs?> {
        override fun createFromParcel(parcel: Parcel) = GetImagesArgs(parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<GetImagesArgs>(size)
    }
}
