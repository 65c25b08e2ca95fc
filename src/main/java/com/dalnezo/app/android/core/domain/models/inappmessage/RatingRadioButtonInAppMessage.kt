package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatingRadioButtonInAppMessage(
    @SerializedName("messageId") override val messageId: String,
    @SerializedName("timestamp") override val timestamp: Long,
    @SerializedName("analyticsId") override val analyticsId: String,
    @SerializedName("title") val titleKey: String,
    @SerializedName("start_key") val legendStartKey: String,
    @SerializedName("end_key") val legendEndKey: String,
    @SerializedName("close") val closeVisible: Boolean
) : InAppMessage, Parcelable {

    /**
     * Same order as the reader below. This type has no type Int, so its layout differs from
     * RatingInAppMessage's and the two cannot read each other's parcels.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(messageId)
            writeLong(timestamp)
            writeString(analyticsId)
            writeString(titleKey)
            writeString(legendStartKey)
            writeString(legendEndKey)
            writeInt(if (closeVisible) 1 else 0)
        }
    }

    override fun describeContents() = 0

    /**
     * Always false for this type, unlike RatingInAppMessage, which reports true.
     */
    override val persist: Boolean
        get() = false

    class Creator : Parcelable.Creator<RatingRadioButtonInAppMessage> {
        /**
         * Reads the seven fields in write order. Any string that comes back null throws via !!. A
         * non-zero Int becomes closeVisible = true.
         */
        override fun createFromParcel(parcel: Parcel): RatingRadioButtonInAppMessage {
            return RatingRadioButtonInAppMessage(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RatingRadioButtonInAppMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingRadioButtonInAppMessage> = Creator()
    }
}
