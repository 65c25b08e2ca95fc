package com.dalnezo.app.android.core.domain.entities.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalnezo.app.android.core.domain.models.Token
import unnamed.RemoteEntity

@Keep
internal data class TokenRemoteEntity(
    @SerializedName("token") val token: String
) : RemoteEntity<Token> {
    /**
     * The server's token string becomes the model id as is, with no trimming or validation.
     */
    override fun toModel(): Token = Token(
        id = token
    )
}
