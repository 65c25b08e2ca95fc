package com.dalnezo.app.android.core.domain.entities.remote.payments

import unnamed.Kp1

/**
 * Country is sent under the key countryCodeAlpha2 and may be null.
 */
data class AccountDataSubscriptionRemoteEntity
(
    @Kp1("countryCodeAlpha2") val countryCode: String?
)
