package unnamed

import android.os.Parcel
import android.os.Parcelable

data class PickFromGalleryCoordinatorState(
    val selectedIndex: Int
) : CoordinatorState {

    /**
     * Only selectedIndex is written, so createFromParcel must read back exactly one int in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedIndex)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickFromGalleryCoordinatorState> =
            object : Parcelable.Creator<PickFromGalleryCoordinatorState> {
                override fun createFromParcel(parcel: Parcel) = PickFromGalleryCoordinatorState(parcel.readInt())

                override fun newArray(size: Int): Array<PickFromGalleryCoordinatorState?> = arrayOfNulls(size)
            }
    }
}
