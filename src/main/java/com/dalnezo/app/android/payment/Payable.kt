package com.dalnezo.app.android.payment

/** Something that can be paid for. */
sealed class Payable {
    /** A subscription plan, by its store product id. */
    data class Plan(val value: String) : Payable()
}
