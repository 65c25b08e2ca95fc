/*
 * Derives every flag from one purchase: a null or inactive purchase means not subscribed, and
 * being a customer and using paid features both equal being subscribed.
 */
package com.dalnezo.app.android.payment

import unnamed.PurchasedSubscription

/** The user's store subscription: [activeSubscription] is the purchase that is in force, if any. */
data class SubscriptionState(val activeSubscription: PurchasedSubscription?) {
    val isSubscribed: Boolean get() = activeSubscription?.active == true

    val isCustomer: Boolean get() = isSubscribed

    val canUsePaidFeatures: Boolean get() = isSubscribed
}
