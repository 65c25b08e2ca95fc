package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * The wire key "plan_code" is read into a property named sku.
 */
data class GoogleSubscription(@field:SerializedName("plan_code") val sku: String)
