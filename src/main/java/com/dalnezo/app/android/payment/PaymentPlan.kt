/*
 * Converts a store subscription plan into the app's own plan. The secondary constructors copy the
 * ids and title, turn each pricing phase into a Price and turn each offer into an Offer of Prices.
 * ProductId is parcelable, so a product id can travel in Android bundles. resolvePeriod falls back
 * to a given period when a plan's period is zero.
 */
package com.dalnezo.app.android.payment

import android.os.Parcel
import android.os.Parcelable
import java.time.Period

/** A subscription plan that can be bought: a store product's base plan, its price and its special offers. */
data class PaymentPlan(
    val id: ProductId,
    val basePlanId: String,
    val title: String,
    val details: Details,
) {
    constructor(plan: GooglePlaySubscriptionsProvider.SubscriptionPlan) : this(
        id = ProductId(plan.productId),
        basePlanId = plan.basePlan.basePlanId,
        title = plan.title,
        details = Details(
            price = Details.Price(plan.basePlan.pricingPhase),
            offers = plan.basePlan.offers.map { offer -> Details.Offer(offer.offerId, offer.pricingPhases.map(Details::Price)) },
        ),
    )

    data class Details(val price: Price, val offers: List<Offer>) {

        /** [period] counts whole years as 12 months, so a yearly price has a period of 12 months. */
        data class Price(val amount: Double, val currencyCode: String, val period: Period, val formatted: String) {
            /**
             * For example, 9_990_000 micros become 9.99, a period of P1Y6M becomes 18 months, and
             * a P1W phase keeps its 7 days.
             */
            constructor(phase: GooglePlaySubscriptionsProvider.SubscriptionPlan.BasePlan.PricingPhase) : this(
                amount = phase.priceAmount / 1_000_000.0,
                currencyCode = phase.currencyCode,
                period = Period.parse(phase.billingPeriod).let { Period.of(0, it.toTotalMonths().toInt(), it.days) },
                formatted = phase.price,
            )
        }

        /** A special offer on the plan, such as a free trial: its prices, phase by phase. */
        data class Offer(val id: String, val prices: List<Price>)
    }

    @JvmInline
    value class ProductId(val value: String) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Only the value string goes into the parcel; createFromParcel reads it back and requires
         * it to be non-null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        /**
         * Named CREATOR so that Android's Parcelable machinery finds the creator under the field
         * name it looks for.
         */
        companion object CREATOR : Parcelable.Creator<ProductId> {
            override fun createFromParcel(parcel: Parcel): ProductId = ProductId(parcel.readString()!!)

            override fun newArray(size: Int): Array<ProductId?> = arrayOfNulls(size)
        }
    }
}

/** The plan's billing period, or [default] when the plan gives none. */
fun resolvePeriod(plan: PaymentPlan, default: Period): Period = plan.details.price.period.takeUnless { it.isZero } ?: default
