package io.gallero.barcodescanner.model.boardingPass

import android.os.Parcel
import android.os.Parcelable

data class BoardingPassLeg(
    var fields: List<BoardingPassLegField> = emptyList()
) : Parcelable {

    // PARCELABLE BOILERPLATE

    override fun describeContents() = 0

    /**
     * Only the field count and fields are written, so a parcel with 3 fields holds the count 3
     * followed by three type and value pairs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fields.size)
        for (field in fields) {
            field.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BoardingPassLeg> {

        override fun createFromParcel(source: Parcel) = BoardingPassLeg(
            fields = List(source.readInt()) { BoardingPassLegField.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<BoardingPassLeg?> = arrayOfNulls(size)
    }
}
