package com.dalnezo.app.android.features.account

import com.dalnezo.app.android.payment.SubscriptionPurchase

/** The store's own page for managing its subscriptions, which a store purchase is managed on. */
internal val SubscriptionPurchase.managementUrl: String?
    get() = "https://play.google.com/store/account/subscriptions"
