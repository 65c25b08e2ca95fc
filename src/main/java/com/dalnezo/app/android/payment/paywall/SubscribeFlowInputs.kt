package com.dalnezo.app.android.payment.paywall

import android.os.Parcel
import android.os.Parcelable
import unnamed.ActivityContract

data class SubscribeFlowInputs(
    val paywallType: PaywallType = PaywallType.Subscribe,
) : ActivityContract.ArgsContract, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes only paywallType; createFromParcel must read the same single field in the same
        // order.
        parcel.writeParcelable(paywallType, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscribeFlowInputs> {
        override fun createFromParcel(parcel: Parcel): SubscribeFlowInputs {
            return SubscribeFlowInputs(
                parcel.readParcelable<PaywallType>(SubscribeFlowInputs::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<SubscribeFlowInputs?> {
            return arrayOfNulls(size)
        }
    }
}
