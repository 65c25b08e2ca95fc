package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "reasons" maps to options; renaming the property keeps the wire name unchanged.
 */
data class LeanplumMultipleChoiceInterstitialInAppMessage(
        @SerializedName("messageId") override val messageId: String,
        @SerializedName("timestamp") override val timestamp: Long,
        @SerializedName("analyticsId") override val analyticsId: String,
        @SerializedName("illustration") val illustration: String,
        @SerializedName("title") val title: String,
        @SerializedName("paragraph") val paragraph: String,
        @SerializedName("reasons") val options: List<InAppAction>
) : InAppMessage {
    /**
     * Always false, so this message type is never kept.
     */
    override val persist: Boolean
        get() = false

    /**
     * Field order here must match createFromParcel exactly, since Parcel reads by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeLong(timestamp)
        parcel.writeString(analyticsId)
        parcel.writeString(illustration)
        parcel.writeString(title)
        parcel.writeString(paragraph)
        // The count goes first so the reader knows how many InAppAction entries follow; an empty
        // list writes 0 and reads back empty.
        parcel.writeInt(options.size)
        options.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeanplumMultipleChoiceInterstitialInAppMessage> {
            // Each readString is asserted non-null; a parcel written with a null string throws
            // here.
            override fun createFromParcel(parcel: Parcel) = LeanplumMultipleChoiceInterstitialInAppMessage(
                    messageId = parcel.readString()!!,
                    timestamp = parcel.readLong(),
                    analyticsId = parcel.readString()!!,
                    illustration = parcel.readString()!!,
                    title = parcel.readString()!!,
                    paragraph = parcel.readString()!!,
                    options = List(
                            parcel.readInt(),
                            { InAppAction.CREATOR.createFromParcel(parcel) }
                    )
            )

            override fun newArray(size: Int) = arrayOfNulls<LeanplumMultipleChoiceInterstitialInAppMessage>(size)
        }
    }
}
