package io.gallero.sdk.core.payformscanner.model

/** A token the payment form detector found on the form. */
class Token
