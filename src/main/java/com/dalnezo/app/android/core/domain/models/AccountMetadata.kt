package com.dalnezo.app.android.core.domain.models

/**
 * Null or any status not listed counts as no access to paid features.
 */
fun AccountMetadata.SubscriptionStatus?.canUsePayedFeatures() =
    when (this) {
        AccountMetadata.SubscriptionStatus.TRIAL,
        AccountMetadata.SubscriptionStatus.PRO,
        AccountMetadata.SubscriptionStatus.FREE_PRO,
        AccountMetadata.SubscriptionStatus.GRACE_PERIOD
        -> true
        else -> false
    }

/**
 * Only expired or canceled trial and pro statuses can be renewed; null gives false.
 */
fun AccountMetadata.SubscriptionStatus?.isRenewable() =
    when (this) {
        AccountMetadata.SubscriptionStatus.EXPIRED_TRIAL,
        AccountMetadata.SubscriptionStatus.CANCELED_TRIAL,
        AccountMetadata.SubscriptionStatus.EXPIRED_PRO,
        AccountMetadata.SubscriptionStatus.CANCELED_PRO
        -> true

        else -> false
    }
