package com.dalnezo.app.android.core.domain.entities.remote.payments

import com.google.gson.annotations.SerializedName

/**
 * Wraps a purchase token under the wire key token_id.
 */
data class PurchaseTokenRemoteEntity
(
    @SerializedName("token_id") val purchaseToken: String
)
