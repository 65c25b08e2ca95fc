package com.dalnezo.app.android.core.domain.entities.remote.payments

import unnamed.Kp1

/**
 * Wraps a purchase token under the wire key token_id.
 */
data class PurchaseTokenRemoteEntity
(
    @Kp1("token_id") val purchaseToken: String
)
