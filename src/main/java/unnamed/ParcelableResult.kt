package unnamed

import android.os.Parcel
import android.os.Parcelable

/** A concrete result class with no additional data. */
class ParcelableResult : ParcelableBase() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No fields are written between begin and finish, so the parcel holds an empty body.
        val start = ParcelWriter.beginHeader(dest, 20293)
        ParcelWriter.finishHeader(dest, start)
    }

    companion object {
        /**
         * Parcelable needs this static field to recreate instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableResult> = ParcelCreator2()
    }
}
