package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when a document cannot be opened without its password.
 */
class PasswordRequiredException(message: String? = null)
    : DocumentTaskFailedException(message ?: "Document is password protected")
