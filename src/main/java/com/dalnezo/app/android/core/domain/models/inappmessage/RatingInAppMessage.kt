package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatingInAppMessage(
    @SerializedName("messageId") override val messageId: String,
    @SerializedName("timestamp") override val timestamp: Long,
    @SerializedName("analyticsId") override val analyticsId: String,
    @SerializedName("title") val titleKey: String,
    @SerializedName("type") val type: Int,
    @SerializedName("start_key") val legendStartKey: String,
    @SerializedName("end_key") val legendEndKey: String,
    @SerializedName("close") val closeVisible: Boolean
) : InAppMessage, Parcelable {

    /**
     * Field order here must match the read order in Creator.createFromParcel exactly; Parcel has
     * no field names, so reordering or inserting a write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(messageId)
            writeLong(timestamp)
            writeString(analyticsId)
            writeString(titleKey)
            writeInt(type)
            writeString(legendStartKey)
            writeString(legendEndKey)
            // Parcel stores the Boolean as an Int: 1 for true, 0 for false. The reader treats any
            // non-zero value as true.
            writeInt(if (closeVisible) 1 else 0)
        }
    }

    override fun describeContents() = 0

    /**
     * Always true for this type, unlike the radio-button rating message, which reports false.
     */
    override val persist: Boolean
        get() = true

    class Creator : Parcelable.Creator<RatingInAppMessage> {
        /**
         * Reads follow the write order in writeToParcel. The !! throws if a string field was
         * written as null or the parcel is short.
         */
        override fun createFromParcel(parcel: Parcel): RatingInAppMessage {
            return RatingInAppMessage(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RatingInAppMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingInAppMessage> = Creator()
    }
}
