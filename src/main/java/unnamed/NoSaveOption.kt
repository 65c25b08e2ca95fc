package unnamed

import android.os.Parcel
import android.os.Parcelable

object NoSaveOption : SaveOption {
    @JvmField
    val CREATOR: Parcelable.Creator<NoSaveOption> = NoSaveOptionCreator()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one int so the creator has something to read back; the object carries no state.
        dest.writeInt(1)
    }

    class NoSaveOptionCreator : Parcelable.Creator<NoSaveOption> {
        override fun createFromParcel(source: Parcel): NoSaveOption {
            // Consumes the int so the parcel position stays aligned, then returns the single
            // instance.
            source.readInt()
            return NoSaveOption
        }

        override fun newArray(size: Int): Array<NoSaveOption?> = arrayOfNulls(size)
    }
}
