package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CampaignInAppMessage(
    @field:SerializedName("messageId") override val messageId: String,
    @field:SerializedName("timestamp") override val timestamp: Long,
    @field:SerializedName("analyticsId") override val analyticsId: String,
    @field:SerializedName("titleKey") val titleKey: String,
    @field:SerializedName("descriptionKey") val descriptionKey: String,
    @field:SerializedName("buttonLeftKey") val buttonLeftKey: String,
    @field:SerializedName("buttonLeftAction") val buttonLeftAction: String,
    @field:SerializedName("buttonRightKey") val buttonRightKey: String,
    @field:SerializedName("buttonRightAction") val buttonRightAction: String,
    @field:SerializedName("mainCTA") val mainCTA: Boolean,
    @field:SerializedName("image") val image: String
) : InAppMessage {

    /**
     * Always true for campaign messages, unlike the interstitial variant, which returns false.
     */
    override val persist: Boolean
        get() = true


    companion object CREATOR : Parcelable.Creator<CampaignInAppMessage> {
        override fun createFromParcel(parcel: Parcel): CampaignInAppMessage {
            // Reads fields in exactly the order writeToParcel writes them; reordering either side
            // shifts every later value and breaks unparcelling.
            return CampaignInAppMessage(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CampaignInAppMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that createFromParcel depends on; add new fields to both
     * methods at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageId)
        out.writeLong(timestamp)
        out.writeString(analyticsId)
        out.writeString(titleKey)
        out.writeString(descriptionKey)
        out.writeString(buttonLeftKey)
        out.writeString(buttonLeftAction)
        out.writeString(buttonRightKey)
        out.writeString(buttonRightAction)
        out.writeInt(if (mainCTA) 1 else 0)
        out.writeString(image)
    }
}
