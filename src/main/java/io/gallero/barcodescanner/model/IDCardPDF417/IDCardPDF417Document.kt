package io.gallero.barcodescanner.model.IDCardPDF417

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Parcel layout is a field count followed by each field's own encoding; createFromParcel reads
 * them back in the same order, so both sides must change together.
 */
data class IDCardPDF417Document(@JvmField var fields: List<IDCardPDF417DocumentField> = emptyList()) : BarCodeFormattedResult(DOCUMENT_FORMAT) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val size = fields.size
        dest.writeInt(size)
        fields.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IDCardPDF417Document> = Creator()

        const val DOCUMENT_FORMAT = "IDCardPDF417"
    }

    class Creator : Parcelable.Creator<IDCardPDF417Document> {

        override fun createFromParcel(`in`: Parcel): IDCardPDF417Document {
            // The count written by writeToParcel decides how many fields are read; zero yields an
            // empty list.
            val size = `in`.readInt()
            val fields: MutableList<IDCardPDF417DocumentField> = ArrayList(size)
            for (i in 0 until size) {
                fields.add(IDCardPDF417DocumentField.CREATOR.createFromParcel(`in`))
            }
            return IDCardPDF417Document(fields)
        }

        override fun newArray(size: Int): Array<IDCardPDF417Document?> = arrayOfNulls(size)
    }
}
