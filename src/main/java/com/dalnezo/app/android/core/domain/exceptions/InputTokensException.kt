package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when a task has no input tokens or too few of them.
 */
class InputTokensException(message: String? = null)
    : DocumentTaskFailedException(message ?: "There is no or not enough input tokens")
