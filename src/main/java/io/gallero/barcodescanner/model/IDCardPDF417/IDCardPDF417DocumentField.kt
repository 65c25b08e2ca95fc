package io.gallero.barcodescanner.model.IDCardPDF417

import android.os.Parcel
import android.os.Parcelable

/**
 * A field is parcelled as an int flag (1 when type is set, 0 when null), then the type's enum name
 * only if the flag is 1, then the value string.
 */
data class IDCardPDF417DocumentField(@JvmField var type: IDCardPDF417DocumentFieldType? = null, @JvmField var value: String = "") : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type != null) {
            dest.writeInt(1)
            dest.writeString(type!!.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(value)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IDCardPDF417DocumentField> = Creator()
    }

    class Creator : Parcelable.Creator<IDCardPDF417DocumentField> {
        override fun createFromParcel(source: Parcel): IDCardPDF417DocumentField {

            var documentFieldType: IDCardPDF417DocumentFieldType? = null
            // Any nonzero flag is treated as present, matching the 1 written for a non-null type.
            val isNull = source.readInt() == 0
            if (!isNull) {
                // valueOf throws IllegalArgumentException if the parcelled name no longer matches
                // an enum constant, so renaming a constant breaks reading older parcels.
                documentFieldType = IDCardPDF417DocumentFieldType.valueOf(source.readString()!!)
            }
            return IDCardPDF417DocumentField(documentFieldType, source.readString()!!)
        }

        override fun newArray(size: Int): Array<IDCardPDF417DocumentField?> {
            return arrayOfNulls(size)
        }
    }
}
