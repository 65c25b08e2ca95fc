package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when the task's JSON cannot be used.
 */
class InvalidJsonException(message: String? = null)
    : DocumentTaskFailedException(message ?: "JSON in the task is invalid.")
