package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelableFlag2(
    @JvmField val enabled: Boolean,
) : SafeParcelableBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The begin and finish header calls must bracket every field write.
        val headerPosition = ParcelWriter.beginObjectHeader(dest, 20293)
        ParcelWriter.writeHeader(dest, 1, 4)
        // The boolean is written as int 1 or 0.
        dest.writeInt(if (enabled) 1 else 0)
        ParcelWriter.finishObjectHeader(dest, headerPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFlag2> = BooleanParcelCreator()
    }
}
