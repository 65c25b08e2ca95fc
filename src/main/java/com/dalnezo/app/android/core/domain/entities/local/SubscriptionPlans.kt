package com.dalnezo.app.android.core.domain.entities.local

/**
 * The subscription billing periods the app can offer.
 */
enum class SubscriptionPlans {
    Yearly, Monthly
}
