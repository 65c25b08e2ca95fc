package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

/**
 * The rotation operation.
 * @property degrees int, rotation in degrees. Must be >= 0 and divisible by 90
 */
data class RotateOperation(val degrees: Int) : Operation(OperationType.ROTATE) {

    init {
        // Accepts 0, 90, 180, 270 and also multiples past a full turn such as 360 or 450; negative
        // values like -90 are rejected.
        if (degrees % 90 != 0 || degrees < 0) throw IllegalArgumentException("value should be positive and divisible to 90")
    }

    companion object {
        /**
         * For Android usage only!
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RotateOperation> = ParcelCreator()
    }

    /**
     * For Android usage only!
     */
    override fun describeContents() = 0

    /**
     * For Android usage only!
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(degrees)
    }

    /**
     * For Android usage only!
     */
    class ParcelCreator : Parcelable.Creator<RotateOperation> {
        override fun createFromParcel(parcel: Parcel): RotateOperation {
            // Goes through the constructor, so a parcel holding a non-multiple of 90 throws here
            // instead of yielding an invalid operation.
            return RotateOperation(parcel.readInt())
        }

        override fun newArray(size: Int): Array<RotateOperation?> {
            return arrayOfNulls(size)
        }
    }
}
