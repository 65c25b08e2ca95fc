package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull

public class TypedBundle(
    @NonNull val type: String,
    @NonNull val data: Bundle,
) : ParcelableBase() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The header must be closed with the returned value after all fields, and field ids 1 and
        // 2 must match what the creator reads.
        val xOut = ActivityScope.beginObjectHeader(dest, 20293)
        ActivityScope.writeString(dest, 1, type);
        ActivityScope.writeBundle(dest, 2, data)
        ActivityScope.finishObjectHeader(dest, xOut)
    }

    public companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TypedBundle> = TypedBundleCreator()
    }
}
