package com.dalnezo.app.android.core.domain.services.payment

/**
 * Single shared instance with an empty message, like the cancel case.
 */
object PaymentConnectionException : PaymentException("")
