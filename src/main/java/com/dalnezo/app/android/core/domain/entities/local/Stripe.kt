package com.dalnezo.app.android.core.domain.entities.local

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Represents the Stripe associated with a user in the Entity layer.
 */
@Parcelize
data class Stripe(
    /**
     * The last four digits of the card.
     */
    @SerializedName("last4")
    val last: String,
    /**
     * The expiration date of the card.
     */
    @SerializedName("expiration_date")
    val expirationDate: String,
    /**
     * The plan ID of the subscription.
     */
    @SerializedName(value = "plan_id", alternate = ["planId"])
    val planId: String
) : Parcelable
