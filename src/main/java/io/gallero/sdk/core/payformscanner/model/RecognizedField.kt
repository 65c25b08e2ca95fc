package io.gallero.sdk.core.payformscanner.model

import android.os.Parcel
import android.os.Parcelable

data class RecognizedField(val tokenType: TokenType, val value: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enum stored by name; renaming a TokenType constant breaks unparcelling, as valueOf
        // throws on unknown names.
        dest.writeString(tokenType.name)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecognizedField> {

            // Reads must match write order: type name then value; a null string throws on the !!
            // assertion.
            override fun createFromParcel(parcel: Parcel) =
                RecognizedField(TokenType.valueOf(parcel.readString()!!), parcel.readString()!!)

            override fun newArray(size: Int): Array<RecognizedField?> =
                arrayOfNulls(size)
        }
    }
}
