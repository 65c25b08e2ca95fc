package io.gallero.sdk.core.payformscanner.model

/** The fields of a payment form. */
enum class TokenType
