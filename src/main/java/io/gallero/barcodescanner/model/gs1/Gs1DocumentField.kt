package io.gallero.barcodescanner.model.gs1

import android.os.Parcel
import android.os.Parcelable

/**
 * Document field.
 */
data class Gs1DocumentField(
    /** AI code. */
    var applicationIdentifier: String = "",
    /** Description. */
    var description: String = "",
    /** Title. */
    var dataTitle: String = "",
    /** Raw value. */
    var rawValue: String = "",
    /** Whether the field is a standard one. */
    var standard: Boolean = false,
    /** Validation status of the field. */
    var validationStatus: Gs1SystemElementValidationStatus = Gs1SystemElementValidationStatus.FormatInvalid
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Gs1DocumentField> {
        /**
         * Reads must follow writeToParcel's order exactly; a null string or unknown enum name
         * throws here instead of giving a default.
         */
        override fun createFromParcel(parcel: Parcel) = Gs1DocumentField(
            applicationIdentifier = parcel.readString()!!,
            description = parcel.readString()!!,
            dataTitle = parcel.readString()!!,
            rawValue = parcel.readString()!!,
            standard = parcel.readInt() != 0,
            validationStatus = Gs1SystemElementValidationStatus.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<Gs1DocumentField?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Field order here is the wire format; changing it or adding fields needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applicationIdentifier)
        parcel.writeString(description)
        parcel.writeString(dataTitle)
        parcel.writeString(rawValue)
        // Stored as 1 or 0 since the parcel is written with ints; any nonzero value reads back as
        // true.
        parcel.writeInt(if (standard) 1 else 0)
        // The enum goes by name, so renaming a constant breaks valueOf for parcels written before
        // the rename.
        parcel.writeString(validationStatus.name)
    }
}
