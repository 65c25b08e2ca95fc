package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when the options passed to a task are rejected.
 */
class InvalidOptionsException(message: String? = null)
    : DocumentTaskFailedException(message ?: "The options are invalid")
