package com.dalnezo.app.android.core.domain.models.payment

import android.os.Parcel
import android.os.Parcelable

data class  PurchaseTransaction(
    val purchaseToken: String,
    val sku: String,
    val currency: String,
    val billingPeriod: BillingPeriod
): Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; a null string fails the !! check
     * and an unknown period name makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        BillingPeriod.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(purchaseToken)
        dest.writeString(sku)
        dest.writeString(currency)
        // Stores the enum by name, so renaming a BillingPeriod constant breaks reading older
        // parcels.
        dest.writeString(billingPeriod.name)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR exposes the static field Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<PurchaseTransaction> {
        override fun createFromParcel(parcel: Parcel) = PurchaseTransaction(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PurchaseTransaction?>(size)
    }
}
