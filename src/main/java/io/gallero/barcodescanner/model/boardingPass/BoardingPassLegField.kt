package io.gallero.barcodescanner.model.boardingPass

import android.os.Parcel
import android.os.Parcelable

data class BoardingPassLegField(
    var type: BoardingPassDocumentFieldType,
    var value: String = ""
) : Parcelable {

    // PARCELABLE BOILERPLATE

    override fun describeContents() = 0

    /**
     * The type goes out by enum name; valueOf on read throws if that name no longer exists in
     * BoardingPassDocumentFieldType.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<BoardingPassLegField> {

        override fun createFromParcel(source: Parcel) = BoardingPassLegField(
            type = BoardingPassDocumentFieldType.valueOf(source.readString()!!),
            value = source.readString()!!
        )

        override fun newArray(size: Int): Array<BoardingPassLegField?> = arrayOfNulls(size)
    }
}
