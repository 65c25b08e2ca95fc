package com.dalnezo.app.android.payment

/**
 * A null state gives null, but a non-null value of another type throws ClassCastException.
 */
fun PaymentClient.latestReceipt(): SubscriptionPurchase? = state.stateFlow.value as SubscriptionPurchase?
