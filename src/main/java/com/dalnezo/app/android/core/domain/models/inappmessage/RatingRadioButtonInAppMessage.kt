package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import unnamed.kj7

data class RatingRadioButtonInAppMessage(
    @kj7("messageId") override val messageId: String,
    @kj7("timestamp") override val timestamp: Long,
    @kj7("analyticsId") override val analyticsId: String,
    @kj7("title") val titleKey: String,
    @kj7("start_key") val legendStartKey: String,
    @kj7("end_key") val legendEndKey: String,
    @kj7("close") val closeVisible: Boolean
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
