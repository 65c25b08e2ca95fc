package com.dalnezo.app.android.core.domain.services.payment

/**
 * Carries the client's error text as its message.
 */
class PaymentClientException(message: String) : PaymentException(message)
