package io.gallero.barcodescanner.model.aamva

import android.os.Parcel
import android.os.Parcelable

data class AAMVADocumentSubfileField(
    var type: AAMVARecordFieldType = AAMVARecordFieldType.Unknown,
    var typeString: String = "",
    var value: String = "",
    var rawValue: String = ""
) : Parcelable {

    // PARCELABLE BOILERPLATE

    override fun describeContents() = 0

    /**
     * The enum goes out by name, so renaming or removing an AAMVARecordFieldType constant makes
     * valueOf throw on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(typeString)
        dest.writeString(value)
        dest.writeString(rawValue)
    }

    companion object CREATOR : Parcelable.Creator<AAMVADocumentSubfileField> {

        /**
         * The four strings are read in write order, and the non-null assertions throw if any was
         * written as null.
         */
        override fun createFromParcel(source: Parcel) = AAMVADocumentSubfileField(
            type = AAMVARecordFieldType.valueOf(source.readString()!!),
            typeString = source.readString()!!,
            value = source.readString()!!,
            rawValue = source.readString()!!
        )

        override fun newArray(size: Int): Array<AAMVADocumentSubfileField?> = arrayOfNulls(size)
    }
}
