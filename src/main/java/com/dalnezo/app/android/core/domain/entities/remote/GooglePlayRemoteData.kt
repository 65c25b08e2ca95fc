package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Wraps the "subscriptions" array; an empty list means no subscriptions were sent.
 */
data class GooglePlayRemoteData(
    @field:SerializedName("subscriptions") val subscriptions: List<GoogleSubscription>
)
