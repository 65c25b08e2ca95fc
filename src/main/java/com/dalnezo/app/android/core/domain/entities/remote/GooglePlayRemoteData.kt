package com.dalnezo.app.android.core.domain.entities.remote

import unnamed.Kp1

/**
 * Wraps the "subscriptions" array; an empty list means no subscriptions were sent.
 */
data class GooglePlayRemoteData(
    @field:Kp1("subscriptions") val subscriptions: List<GoogleSubscription>
)
