package com.dalnezo.app.android.core.domain.services.payment

import unnamed.AppException

/**
 * Common base so callers can catch every payment failure at once.
 */
abstract class PaymentException(message: String) : AppException(message)
