package com.dalnezo.app.android.core.domain.entities.remote.payments

import unnamed.Kp1

/**
 * Request body for acknowledging a subscription purchase, with snake_case wire keys.
 */
data class AcknowledgeSubscriptionRemoteEntity
(
    @Kp1("token_id") val purchaseToken: String,
    @Kp1("plan_code") val planSku: String,
    @Kp1("currency") val currency: String,
    @Kp1("account_data") val accountData: AccountDataSubscriptionRemoteEntity
)
