package io.gallero.barcodescanner.model.MedicalCertificate

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Serialized as a field count then each field in list order; the reader relies on this exact
 * sequence, so an empty list writes just a zero.
 */
data class MedicalCertificateDocument(@JvmField var fields: List<MedicalCertificateDocumentField> = emptyList()) : BarCodeFormattedResult(DOCUMENT_FORMAT), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val size = fields.size
        dest.writeInt(size)
        fields.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MedicalCertificateDocument> = Creator()

        const val DOCUMENT_FORMAT = "DisabilityCertificate"
    }

    class Creator : Parcelable.Creator<MedicalCertificateDocument> {

        override fun createFromParcel(`in`: Parcel): MedicalCertificateDocument {
            // Reads exactly as many fields as were counted on write; reading past or short of that
            // would misalign the rest of the parcel.
            val size = `in`.readInt()
            val fields: MutableList<MedicalCertificateDocumentField> = ArrayList(size)
            for (i in 0 until size) {
                fields.add(MedicalCertificateDocumentField.CREATOR.createFromParcel(`in`))
            }
            return MedicalCertificateDocument(fields)
        }

        override fun newArray(size: Int): Array<MedicalCertificateDocument?> = arrayOfNulls(size)
    }
}
