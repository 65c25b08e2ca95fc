package com.dalnezo.app.android.core.domain.exceptions

/**
 * A document task timeout, unrelated to java.util.concurrent.TimeoutException.
 */
class TimeoutException(message: String? = null)
    : DocumentTaskFailedException(message ?: "Timeout reached")
