/*
 * An AAMVA result holding its subfiles, parcelled as a count followed by each subfile in list
 * order.
 */
package io.gallero.barcodescanner.model.aamva

import android.os.Parcel
import android.os.Parcelable
import io.gallero.barcodescanner.model.BarCodeFormattedResult

/** A driver licence's AAMVA barcode: its subfiles. */
data class AAMVADocument(
    var subfiles: List<AAMVADocumentSubfile> = emptyList()
) : BarCodeFormattedResult(DOCUMENT_FORMAT) {

    companion object {
        const val DOCUMENT_FORMAT = "AAMVA"

        @JvmField
        val CREATOR = object : Parcelable.Creator<AAMVADocument> {
            // Mirrors writeToParcel by reading the count, then that many subfiles. Two subfiles go
            // out as 2 followed by two records, and come back in the same order.
            override fun createFromParcel(parcel: Parcel) =
                AAMVADocument(List(parcel.readInt()) { AAMVADocumentSubfile.CREATOR.createFromParcel(parcel) })

            override fun newArray(size: Int): Array<AAMVADocument?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(subfiles.size)
        subfiles.forEach { it.writeToParcel(parcel, flags) }
    }
}
