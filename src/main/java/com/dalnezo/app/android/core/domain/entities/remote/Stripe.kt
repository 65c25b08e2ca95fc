package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Card data: last holds only the last four digits, never a full number.
 */
data class Stripe(
    @SerializedName("last4") val last: String,
    @SerializedName("expiration_date") val expirationDate: String,
    @SerializedName("plan_id") val planId: String
)
