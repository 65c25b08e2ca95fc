package com.dalnezo.app.android.payment

/**
 * A subscription plan that the user can buy, with its offers (e.g. a free trial) by key. The smallest form
 * that the paywall screen names; the payments part owns it.
 */
data class PaymentPlan(val id: String, val details: Details) {
    data class Details(val offers: Map<String, Offer>) {
        data class Offer(val key: String)
    }
}
