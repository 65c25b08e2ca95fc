package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LeanplumInterstitialInAppMessage(
    @field:SerializedName("messageId") override val messageId: String,
    @field:SerializedName("timestamp") override val timestamp: Long,
    @field:SerializedName("analyticsId") override val analyticsId: String,
    @field:SerializedName("illustration") val illustration: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("paragraph") val paragraph: String,
    @field:SerializedName("action") val action: InAppAction,
) : InAppMessage {

    /**
     * Always false here, while CampaignInAppMessage returns true.
     */
    override val persist: Boolean
        get() = false


    companion object CREATOR : Parcelable.Creator<LeanplumInterstitialInAppMessage> {
        override fun createFromParcel(parcel: Parcel): LeanplumInterstitialInAppMessage {
            return LeanplumInterstitialInAppMessage(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                InAppAction.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LeanplumInterstitialInAppMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageId)
        out.writeLong(timestamp)
        out.writeString(analyticsId)
        out.writeString(illustration)
        out.writeString(title)
        out.writeString(paragraph)
        // Writes the action's fields inline after paragraph, not via writeParcelable, so the
        // reader must call InAppAction.CREATOR at this exact position.
        action.writeToParcel(out, flags)
    }
}
