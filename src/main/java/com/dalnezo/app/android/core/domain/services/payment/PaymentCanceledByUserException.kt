package com.dalnezo.app.android.core.domain.services.payment

/**
 * Single shared instance with an empty message; callers tell it apart by type, not text.
 */
object PaymentCanceledByUserException : PaymentException("")
