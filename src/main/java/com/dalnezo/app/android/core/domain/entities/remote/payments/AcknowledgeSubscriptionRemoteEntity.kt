package com.dalnezo.app.android.core.domain.entities.remote.payments

import com.google.gson.annotations.SerializedName

/**
 * Request body for acknowledging a subscription purchase, with snake_case wire keys.
 */
data class AcknowledgeSubscriptionRemoteEntity
(
    @SerializedName("token_id") val purchaseToken: String,
    @SerializedName("plan_code") val planSku: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("account_data") val accountData: AccountDataSubscriptionRemoteEntity
)
