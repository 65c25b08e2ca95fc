package com.dalnezo.app.android.payment

import kotlinx.coroutines.flow.StateFlow

/**
 * The subscription state of the user. Smallest form that the home screen needs until the payments
 * part brings its repository: no purchase is known here, so the state stays [SubscriptionState.Unpaid].
 */
interface PaymentsRepository {
    fun subscriptionState(): StateFlow<SubscriptionState>
}

sealed class SubscriptionState {
    abstract val canUsePaidFeatures: Boolean

    data object Unpaid : SubscriptionState() {
        override val canUsePaidFeatures = false
    }
}
