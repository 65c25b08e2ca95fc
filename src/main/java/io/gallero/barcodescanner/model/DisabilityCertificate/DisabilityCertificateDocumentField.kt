package io.gallero.barcodescanner.model.DisabilityCertificate

import android.os.Parcel
import android.os.Parcelable

data class DisabilityCertificateDocumentField(
    @JvmField var type: DisabilityCertificateDocumentFieldType? = null,
    @JvmField var value: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisabilityCertificateDocumentField> {
            override fun createFromParcel(parcel: Parcel): DisabilityCertificateDocumentField {
                return DisabilityCertificateDocumentField(
                    if (parcel.readInt() != 0) enumValueOf<DisabilityCertificateDocumentFieldType>(parcel.readString()!!) else null,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DisabilityCertificateDocumentField?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Writes a 1 flag plus the enum name, or a lone 0 when type is null; value is always
        // written afterwards.
        type?.run {
            writeInt(1)
            writeString(name)
        } ?: writeInt(0)
        writeString(value)
    }
}
