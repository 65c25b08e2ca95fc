package com.dalnezo.app.android.core.domain.entities.remote

import unnamed.Kp1

/**
 * The wire key "plan_code" is read into a property named sku.
 */
data class GoogleSubscription(@field:Kp1("plan_code") val sku: String)
