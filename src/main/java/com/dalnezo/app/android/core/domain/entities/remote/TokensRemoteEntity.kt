package com.dalnezo.app.android.core.domain.entities.remote

import com.dalnezo.app.android.core.domain.entities.Entity
import com.dalnezo.app.android.core.domain.models.Tokens
import com.google.gson.annotations.SerializedName

data class TokensRemoteEntity(
    @field:SerializedName("access_token") val accessToken: String,
    @field:SerializedName("refresh_token") val refreshToken: String
) : Entity<Tokens> {

    /**
     * Copies both token strings unchanged into the domain Tokens model, with no check for empty
     * values.
     */
    override fun toModel(): Tokens = Tokens(
        accessToken = accessToken,
        refreshToken = refreshToken
    )
}
