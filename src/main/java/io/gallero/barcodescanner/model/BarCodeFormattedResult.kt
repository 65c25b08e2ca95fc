package io.gallero.barcodescanner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Base class for all barcode result types.
 */
open class BarCodeFormattedResult @JvmOverloads constructor(
    @JvmField val documentFormat: String,
    @JvmField var parsedSuccessful: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order here must match createFromParcel: format string first, then the flag as an int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(documentFormat)
            // Parcel has no boolean writer here, so the flag travels as 1 or 0; readers treat any
            // nonzero as true.
            writeInt(if (parsedSuccessful) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarCodeFormattedResult> =
            object : Parcelable.Creator<BarCodeFormattedResult> {
                // The non-null assertion relies on documentFormat always having been written as a
                // non-null string.
                override fun createFromParcel(parcel: Parcel): BarCodeFormattedResult =
                    BarCodeFormattedResult(parcel.readString()!!, parcel.readInt() != 0)

                override fun newArray(size: Int): Array<BarCodeFormattedResult?> =
                    arrayOfNulls(size)

            }
    }
}
