package io.gallero.barcodescanner.model.swissqr

import android.os.Parcel
import android.os.Parcelable

/**
 * Document field.
 */
data class SwissQRDocumentField(

    /** Type of the field. */
    var type: SwissQRDocumentFieldType = SwissQRDocumentFieldType.Amount,
    /** Raw value of the field. */
    var value: String = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SwissQRDocumentField> {
        /**
         * Type is read before value to match writeToParcel; a null string or unknown type name
         * throws.
         */
        override fun createFromParcel(parcel: Parcel): SwissQRDocumentField {
            return SwissQRDocumentField(
                type = SwissQRDocumentFieldType.valueOf(parcel.readString()!!),
                value = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SwissQRDocumentField?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type goes by enum name, so renaming a SwissQRDocumentFieldType constant breaks
        // reading older parcels.
        parcel.writeString(type.name)
        parcel.writeString(value)
    }
}
