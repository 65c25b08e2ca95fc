package com.dalnezo.app.android.payment

import kotlinx.coroutines.flow.StateFlow

/** The store subscription as the app knows it; here only its current purchase, which sign-in links. */
interface PaymentsRepository {
    fun subscriptionPurchase(): StateFlow<SubscriptionPurchase?>
}
