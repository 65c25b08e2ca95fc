package com.dalnezo.app.android.core.domain.models.payment

import android.os.Parcel
import android.os.Parcelable

data class Subscription(
    val id: String,
    val price: String,
    val rawPrice: Double,
    val currencyCode: String,
    val billingPeriod: BillingPeriod,
    val freeTrialDuration: Int
): Parcelable {

    /**
     * Read order must match writeToParcel exactly, including the double after price and the int
     * last.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        BillingPeriod.valueOf(parcel.readString()!!),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(price)
        dest.writeDouble(rawPrice)
        dest.writeString(currencyCode)
        dest.writeString(billingPeriod.name)
        dest.writeInt(freeTrialDuration)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = object : Parcelable.Creator<Subscription> {
            override fun createFromParcel(parcel: Parcel) = Subscription(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Subscription?>(size)
        }

        /**
         * Placeholder with blank strings, zero price, no trial and a monthly period.
         */
        fun empty(): Subscription {
            return Subscription("", "", 0.0, "", BillingPeriod.MONTHLY, 0)
        }
    }
}
