package io.gallero.barcodescanner.model.aamva

import android.os.Parcel
import android.os.Parcelable

/**
 * Subfile of AAMVA document.
 * Contains:
 * - subFileType
 * - subFileRawHeader
 * - fields
 */
data class AAMVADocumentSubfile(
    var subFileType: String = "",
    var subFileRawHeader: String = "",
    var fields: List<AAMVADocumentSubfileField> = emptyList()
) : Parcelable {

    // PARCELABLE BOILERPLATE

    override fun describeContents() = 0

    /**
     * Fields go out in the same order createFromParcel reads them; reordering either side alone
     * shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subFileType)
        dest.writeString(subFileRawHeader)
        // The count precedes the items so the reader knows how many fields to rebuild; an empty
        // list writes just 0.
        dest.writeInt(fields.size)
        for (field in fields) {
            field.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AAMVADocumentSubfile> {

        override fun createFromParcel(source: Parcel) = AAMVADocumentSubfile(
            subFileType = source.readString()!!,
            subFileRawHeader = source.readString()!!,
            fields = List(source.readInt()) { AAMVADocumentSubfileField.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<AAMVADocumentSubfile?> = arrayOfNulls(size)
    }
}
