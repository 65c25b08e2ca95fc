package io.gallero.barcodescanner.model.boardingPass

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class BoardingPassDocument(
    var numberOfLegs: Int = 0,
    var name: String = "",
    var electronicTicket: Boolean = false,
    var securityData: String = "",
    var legs: List<BoardingPassLeg>? = emptyList()
) : BarCodeFormattedResult(DOCUMENT_FORMAT), Parcelable {

    // PARCELABLE BOILERPLATE

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match createFromParcel exactly, since the parcel carries no field
        // names.
        dest.writeInt(numberOfLegs)
        dest.writeString(name)
        // The Boolean is stored as an Int, 1 for true and 0 for false; any nonzero value reads
        // back as true.
        dest.writeInt(if (electronicTicket) 1 else 0)
        dest.writeString(securityData)
        val legs = this.legs
        // A leading 0 marks a missing list, 1 a present one followed by its size and items
        if (legs == null) {
            dest.writeInt(0)
            // With a null list nothing follows the 0 marker, and the reader then restores null
            // rather than an empty list.
            return
        }
        dest.writeInt(1)
        // An empty list writes 1 then 0 and reads back as an empty list, not null.
        dest.writeInt(legs.size)
        for (leg in legs) {
            leg.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BoardingPassDocument> {

        const val DOCUMENT_FORMAT = "BoardingPass"

        override fun createFromParcel(source: Parcel) = BoardingPassDocument(
            numberOfLegs = source.readInt(),
            name = source.readString()!!,
            electronicTicket = source.readInt() != 0,
            securityData = source.readString()!!,
            legs = if (source.readInt() == 0) {
                null
            } else {
                List(source.readInt()) { BoardingPassLeg.CREATOR.createFromParcel(source) }
            }
        )

        override fun newArray(size: Int): Array<BoardingPassDocument?> = arrayOfNulls(size)
    }
}
