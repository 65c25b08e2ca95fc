package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import unnamed.kj7

data class RatingInAppMessage(
    @kj7("messageId") override val messageId: String,
    @kj7("timestamp") override val timestamp: Long,
    @kj7("analyticsId") override val analyticsId: String,
    @kj7("title") val titleKey: String,
    @kj7("type") val type: Int,
    @kj7("start_key") val legendStartKey: String,
    @kj7("end_key") val legendEndKey: String,
    @kj7("close") val closeVisible: Boolean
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
