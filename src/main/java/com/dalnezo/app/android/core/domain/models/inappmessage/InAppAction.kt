package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable

data class InAppAction(
    val id: String,
    val buttonId: String,
    val buttonText: String,
    val action: String?

) : Parcelable {


    companion object CREATOR : Parcelable.Creator<InAppAction> {
        override fun createFromParcel(parcel: Parcel): InAppAction {
            // The fourth read has no assertion because action is nullable; writeString accepts
            // null and readString returns it unchanged.
            return InAppAction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InAppAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
       // The write order id, buttonId, buttonText, action must match the read order in
       // createFromParcel.
       out.writeString(id)
       out.writeString(buttonId)
       out.writeString(buttonText)
       out.writeString(action)
    }
}
