package unnamed

import android.os.Parcel
import android.os.Parcelable

class ResultPoint(val offsetX: Float, val offsetY: Float): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(offsetX)
        out.writeFloat(offsetY)
    }

    class PointFCreator : Parcelable.Creator<ResultPoint> {
        /**
         * Kotlin evaluates arguments left to right, so X is read before Y, matching the order in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ResultPoint =
            ResultPoint(parcel.readFloat(), parcel.readFloat())

        override fun newArray(size: Int): Array<ResultPoint?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultPoint> = PointFCreator()
    }
}
