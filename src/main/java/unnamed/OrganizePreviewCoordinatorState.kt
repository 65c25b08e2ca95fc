package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcels only selectedIndex, so the restored state holds exactly that one int and nothing else
 * survives process death.
 */
data class OrganizePreviewCoordinatorState(val selectedIndex: Int) : CoordinatorState {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(selectedIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizePreviewCoordinatorState> =
            object : Parcelable.Creator<OrganizePreviewCoordinatorState> {
                override fun createFromParcel(parcel: Parcel): OrganizePreviewCoordinatorState {
                    // Reads the single int written by writeToParcel; both sides must change
                    // together if fields are added.
                    return OrganizePreviewCoordinatorState(parcel.readInt())
                }

                override fun newArray(size: Int): Array<OrganizePreviewCoordinatorState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
