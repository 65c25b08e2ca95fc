package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class
/**
 * url defaults to an empty string when absent from JSON.
 */
OpenTypeformViewInAppMessage(
        @SerializedName("messageId") override val messageId: String,
        @SerializedName("timestamp") override val timestamp: Long,
        @SerializedName("url") val url: String = ""
) : InAppMessage {
    override val persist: Boolean
        get() = false

    // Always an empty string; no analyticsId is read from JSON or written to the parcel.
    override val analyticsId: String
        get() = ""

    // Only three fields go into the parcel, read back in the same order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeLong(timestamp)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenTypeformViewInAppMessage> {
            // url was written non-null, so the !! holds for parcels produced by writeToParcel.
            override fun createFromParcel(parcel: Parcel) =
                OpenTypeformViewInAppMessage(
                    messageId = parcel.readString()!!,
                    timestamp = parcel.readLong(),
                    url = parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<OpenTypeformViewInAppMessage>(size)
        }
    }
}
