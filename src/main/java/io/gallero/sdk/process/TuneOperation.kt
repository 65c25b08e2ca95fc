package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

/** The tune operation for the [ImageFilterTuneType].
 * @property tuneType a [ImageFilterTuneType]
 * @property numValue a [Float] number in range of min:[ImageFilterTuneType.minValue]..max:[ImageFilterTuneType.maxValue]
 */
data class TuneOperation(val tuneType: ImageFilterTuneType, val numValue: Float) : Operation(OperationType.TUNE) {

    init {
        // Both bounds are inclusive. A NaN value fails both comparisons and is rejected too.
        if (!(tuneType.minValue <= numValue && numValue <= tuneType.maxValue))
            throw IllegalArgumentException("value should be in range of min:${tuneType.minValue}..max:${tuneType.maxValue}")
    }

    companion object {
        /**
         * For Android usage only!
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TuneOperation> = TuneOperation.ParcelCreator()
    }

    /**
     * For Android usage only!
     */
    override fun describeContents() = 0

    /**
     * For Android usage only!
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is written by name, so renaming a constant breaks reading parcels written
        // before the rename.
        out.writeString(tuneType.name)
        out.writeFloat(numValue)
    }

    /**
     * For Android usage only!
     */
    class ParcelCreator : Parcelable.Creator<TuneOperation> {
        override fun createFromParcel(parcel: Parcel): TuneOperation {
            // Reads must follow the write order: name first, then the float. An unknown name makes
            // valueOf throw.
            val tuneType = ImageFilterTuneType.valueOf(parcel.readString()!!)
            val numValue = parcel.readFloat()
            // The constructor re-checks the range, so an out-of-range value in the parcel throws
            // here.
            return TuneOperation(tuneType, numValue)
        }

        override fun newArray(size: Int): Array<TuneOperation?> {
            return arrayOfNulls(size)
        }
    }
}
