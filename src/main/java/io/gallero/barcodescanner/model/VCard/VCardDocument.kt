/*
 * A VCard result with no fields of its own, parcelled by writing nothing and reading back a new
 * instance.
 */
package io.gallero.barcodescanner.model.VCard

import android.os.Parcel
import android.os.Parcelable
import io.gallero.barcodescanner.model.BarCodeFormattedResult

/** A VCard barcode document (the tree has none of its fields). */
class VCardDocument : BarCodeFormattedResult(DOCUMENT_FORMAT) {
    companion object {
        const val DOCUMENT_FORMAT = "VCard"

        @JvmField
        val CREATOR = object : Parcelable.Creator<VCardDocument> {
            override fun createFromParcel(parcel: Parcel) = VCardDocument()

            override fun newArray(size: Int): Array<VCardDocument?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {}
}
