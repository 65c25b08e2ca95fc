package com.dalnezo.app.android.core.domain.entities.remote.payments

import com.google.gson.annotations.SerializedName

/**
 * Country is sent under the key countryCodeAlpha2 and may be null.
 */
data class AccountDataSubscriptionRemoteEntity
(
    @SerializedName("countryCodeAlpha2") val countryCode: String?
)
