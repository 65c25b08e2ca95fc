package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

import unnamed.ToolCatalog
import unnamed.ToolCatalog.Tool as ToolAction

data class
OpenViewInAppMessage(
    @SerializedName("messageId") override val messageId: String,
    @SerializedName("timestamp") override val timestamp: Long,
    @SerializedName("action") val toolAction: ToolAction
) : InAppMessage {
    // Always false, so this message is not kept.
    override val persist: Boolean
        get() = false

    // Always an empty string for this message type.
    override val analyticsId: String
        get() = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeLong(timestamp)
        // The tool is stored by its key, so renaming a tool's key breaks reading older parcels.
        parcel.writeString(toolAction.key)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenViewInAppMessage> {
            override fun createFromParcel(parcel: Parcel) =
                OpenViewInAppMessage(
                    messageId = parcel.readString()!!,
                    timestamp = parcel.readLong(),
                    toolAction = parcel.readString()!!.let { key -> ToolCatalog.allTools.first { it.key == key } }
                )

            override fun newArray(size: Int) = arrayOfNulls<OpenViewInAppMessage>(size)
        }
    }
}
