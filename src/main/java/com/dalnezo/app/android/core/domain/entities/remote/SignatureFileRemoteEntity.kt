package com.dalnezo.app.android.core.domain.entities.remote

import com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A signature stored for the account: its file [token] ("user/file"), where to download it, and
 * its tags.
 */
@Serializable
data class SignatureFileRemoteEntity(
    @SerializedName("token")
    @SerialName("token")
    val token: String,
    @SerializedName("url")
    @SerialName("url")
    val url: String,
    @SerializedName("type")
    @SerialName("type")
    val type: SignatureFile.SignatureType,
    @SerializedName("color")
    @SerialName("color")
    val color: String
) {
    /** The local record of this signature once downloaded to [localPath]. */
    fun toLocalEntity(localPath: String) =
        SignatureFileLocalEntity(token, type, localPath, color, SignatureFileLocalEntity.Source.REMOTE)
}
