package com.dalnezo.app.android.payment

import android.os.Parcel
import android.os.Parcelable

import unnamed.PurchasedSubscription

/**
 * Parcelable purchase record; the parcel layout is id, then owner, then product, and the reader
 * must consume them in that same order.
 */
class SubscriptionPurchase(
    val id: Id,
    val owner: String,
    val product: PaymentPlan.ProductId
) : Parcelable {

    constructor(purchasedSubscription: PurchasedSubscription) : this(
        id = Id(purchasedSubscription.id),
        owner = purchasedSubscription.accountId.orEmpty(),
        product = PaymentPlan.ProductId(purchasedSubscription.products.first())
    )

    /** The store's page where the user manages this subscription. */
    val managementUrl: String
        get() = "https://play.google.com/store/account/subscriptions?sku=${product.value}&package=com.dalnezo.app.android"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        id.writeToParcel(out, flags)
        out.writeString(owner)
        product.writeToParcel(out, flags)
    }

    @JvmInline
    value class Id(val value: String) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<Id> {
            override fun createFromParcel(parcel: Parcel): Id {
                // Throws if the parcel holds a null string; writeToParcel only ever writes the
                // non-null value.
                return Id(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Id?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionPurchase> {
        override fun createFromParcel(parcel: Parcel): SubscriptionPurchase {
            // Reads fields in the exact order writeToParcel wrote them; reordering either side
            // corrupts the read.
            return SubscriptionPurchase(
                id = Id.CREATOR.createFromParcel(parcel),
                owner = parcel.readString()!!,
                product = PaymentPlan.ProductId.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SubscriptionPurchase?> {
            return arrayOfNulls(size)
        }
    }
}
