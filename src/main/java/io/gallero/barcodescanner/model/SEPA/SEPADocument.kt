/*
 * A SEPA result with no fields of its own, parcelled by writing nothing and reading back a new
 * instance.
 */
package io.gallero.barcodescanner.model.SEPA

import android.os.Parcel
import android.os.Parcelable
import io.gallero.barcodescanner.model.BarCodeFormattedResult

/** A SEPA barcode document (the tree has none of its fields). */
class SEPADocument : BarCodeFormattedResult(DOCUMENT_FORMAT) {
    companion object {
        const val DOCUMENT_FORMAT = "SEPA"

        @JvmField
        val CREATOR = object : Parcelable.Creator<SEPADocument> {
            override fun createFromParcel(parcel: Parcel) = SEPADocument()

            override fun newArray(size: Int): Array<SEPADocument?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {}
}
