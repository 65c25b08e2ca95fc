package io.gallero.barcodescanner.model.DisabilityCertificate

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class DisabilityCertificateDocument(
    @JvmField var fields: List<DisabilityCertificateDocumentField> = listOf(),
) : BarCodeFormattedResult(DOCUMENT_FORMAT), Parcelable {

    /**
     * DOCUMENT_FORMAT matches the key BarCodeItem uses to choose this class.
     */
    companion object {

        const val DOCUMENT_FORMAT = "DisabilityCertificate"

        @JvmField
        val CREATOR = object : Parcelable.Creator<DisabilityCertificateDocument> {
            override fun createFromParcel(parcel: Parcel): DisabilityCertificateDocument {
                // Reads the count written first by writeToParcel, then that many fields in order;
                // the two layouts must stay in step.
                return DisabilityCertificateDocument(List(parcel.readInt()) {
                    DisabilityCertificateDocumentField.CREATOR.createFromParcel(parcel)
                })
            }

            override fun newArray(size: Int): Array<DisabilityCertificateDocument?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size prefix lets createFromParcel know how many fields follow.
        parcel.writeInt(fields.size)
        fields.forEach { it.writeToParcel(parcel, 0) }
    }
}
