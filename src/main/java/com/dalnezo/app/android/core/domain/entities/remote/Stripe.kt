package com.dalnezo.app.android.core.domain.entities.remote

import unnamed.ct2

/**
 * Card data: last holds only the last four digits, never a full number.
 */
data class Stripe(
    @ct2("last4") val last: String,
    @ct2("expiration_date") val expirationDate: String,
    @ct2("plan_id") val planId: String
)
