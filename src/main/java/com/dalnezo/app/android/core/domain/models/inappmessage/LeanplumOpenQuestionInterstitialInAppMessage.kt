package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "title" fills question, so the wire name differs from the property.
 */
data class LeanplumOpenQuestionInterstitialInAppMessage(
        @SerializedName("messageId") override val messageId: String,
        @SerializedName("timestamp") override val timestamp: Long,
        @SerializedName("analyticsId") override val analyticsId: String,
        @SerializedName("title") val question: String,
        @SerializedName("hint") val hint: String,
        @SerializedName("action") val action: InAppAction
) : InAppMessage {
    /**
     * Always false for this message type.
     */
    override val persist: Boolean
        get() = false

    /**
     * The nested action is written last, after the strings, and createFromParcel reads it in that
     * same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeLong(timestamp)
        parcel.writeString(analyticsId)
        parcel.writeString(question)
        parcel.writeString(hint)
        action.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeanplumOpenQuestionInterstitialInAppMessage> {
            // A missing string in the parcel fails the !! assertion rather than yielding null.
            override fun createFromParcel(parcel: Parcel) = LeanplumOpenQuestionInterstitialInAppMessage(
                    messageId = parcel.readString()!!,
                    timestamp = parcel.readLong(),
                    analyticsId = parcel.readString()!!,
                    question = parcel.readString()!!,
                    hint = parcel.readString()!!,
                    action = InAppAction.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<LeanplumOpenQuestionInterstitialInAppMessage>(size)
        }
    }
}
