package io.gallero.barcodescanner.model.MedicalCertificate

import android.os.Parcel
import android.os.Parcelable

/**
 * Encoding is an int null-flag, the type's enum name when the flag is 1, then the value; the read
 * order in Creator must mirror this.
 */
data class MedicalCertificateDocumentField(@JvmField var type: MedicalCertificateDocumentFieldType? = null, @JvmField var value: String = "") : Parcelable {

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
        @JvmField val CREATOR: Parcelable.Creator<MedicalCertificateDocumentField> = Creator()
    }

    class Creator : Parcelable.Creator<MedicalCertificateDocumentField> {
        override fun createFromParcel(source: Parcel): MedicalCertificateDocumentField {

            var medicalCertificateDocumentFieldType: MedicalCertificateDocumentFieldType? = null
            val isNull = source.readInt() == 0
            if (!isNull) {
                // The enum is restored by name, so renaming a constant makes valueOf throw
                // IllegalArgumentException for parcels written before the rename.
                medicalCertificateDocumentFieldType = MedicalCertificateDocumentFieldType.valueOf(source.readString()!!)
            }
            // Value is read after the optional type name, matching the write order; a null string
            // here fails the non-null assertion.
            return MedicalCertificateDocumentField(medicalCertificateDocumentFieldType, source.readString()!!)
        }

        override fun newArray(size: Int): Array<MedicalCertificateDocumentField?> {
            return arrayOfNulls(size)
        }
    }
}
