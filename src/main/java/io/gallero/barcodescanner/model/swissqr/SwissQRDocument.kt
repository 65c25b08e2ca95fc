package io.gallero.barcodescanner.model.swissqr

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Swiss QR document (containing its fields).
 */
data class SwissQRDocument(

    /** Swiss QR version. */
    var version: SwissQRVersion = SwissQRVersion.V2_1,

    /** Swiss QR Document fields. */
    var fields: List<SwissQRDocumentField> = emptyList(),

    ) : BarCodeFormattedResult(DOCUMENT_FORMAT) {

    companion object {
        /** Document Format. */
        const val DOCUMENT_FORMAT = "SwissQR"

        @JvmField
        val CREATOR = object : Parcelable.Creator<SwissQRDocument> {
            override fun createFromParcel(parcel: Parcel): SwissQRDocument {
                // Version is read before the count because writeToParcel writes it first; an
                // unknown name makes valueOf throw.
                val swissQRVersion = SwissQRVersion.valueOf(parcel.readString()!!)
                val swissQRDocumentFieldsSize = parcel.readInt()
                val items = ArrayList<SwissQRDocumentField>(swissQRDocumentFieldsSize).apply {
                    repeat(swissQRDocumentFieldsSize) { add(SwissQRDocumentField.CREATOR.createFromParcel(parcel)) }
                }
                return SwissQRDocument(swissQRVersion, items)
            }

            override fun newArray(size: Int): Array<SwissQRDocument?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Layout is version name, field count, then each field; createFromParcel reads in this same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version.name)
        // Count lets the reader size its list; an empty list writes 0 and no field records follow.
        parcel.writeInt(fields.size)
        fields.forEach { it.writeToParcel(parcel, flags) }
    }
}
