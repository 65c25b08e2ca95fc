package io.gallero.barcodescanner.model.gs1

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * GS1 code document (containing its fields).
 */
data class Gs1Document(
    /** List of document fields. */
    var fields: List<Gs1DocumentField> = emptyList()
) : BarCodeFormattedResult(DOCUMENT_FORMAT) {

    companion object {
        /** Document format. */
        const val DOCUMENT_FORMAT = "GS1"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Gs1Document> {
            override fun createFromParcel(parcel: Parcel): Gs1Document {
                // The field count written first tells the reader how many field records follow, so
                // it must stay ahead of the fields in writeToParcel.
                val fieldsSize = parcel.readInt()
                val items = ArrayList<Gs1DocumentField>(fieldsSize).apply {
                    repeat(fieldsSize) { add(Gs1DocumentField.CREATOR.createFromParcel(parcel)) }
                }
                return Gs1Document(items)
            }

            override fun newArray(size: Int): Array<Gs1Document?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Count goes first so createFromParcel knows how many field records to read; an empty list
        // writes just 0.
        parcel.writeInt(fields.size)
        fields.forEach { it.writeToParcel(parcel, flags) }
    }
}
