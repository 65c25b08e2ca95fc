package unnamed

import android.os.Parcel
import android.os.Parcelable

data class CropPreviewCoordinatorState(
        val selectedIndex: Int
) : Parcelable {

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    override fun describeContents() = 0

    /**
     * Only selectedIndex is written, and createFromParcel reads it back with one readInt, so both
     * sides must keep the same field order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(selectedIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CropPreviewCoordinatorState> = CropPreviewCoordinatorStateCreator()
    }

    class CropPreviewCoordinatorStateCreator : Parcelable.Creator<CropPreviewCoordinatorState> {
        override fun createFromParcel(parcel: Parcel): CropPreviewCoordinatorState = CropPreviewCoordinatorState(parcel.readInt())
        override fun newArray(size: Int): Array<CropPreviewCoordinatorState?> = arrayOfNulls(size)
    }
}
