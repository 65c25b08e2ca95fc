package com.dalnezo.app.android.payment

import android.os.Parcel
import android.os.Parcelable

/** A subscription plan of the store; here only its product id, which a purchase names. */
class SubscriptionPlan {
    @JvmInline
    value class ProductId(val value: String) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<ProductId> {
            override fun createFromParcel(parcel: Parcel): ProductId = ProductId(parcel.readString()!!)

            override fun newArray(size: Int): Array<ProductId?> = arrayOfNulls(size)
        }
    }
}
