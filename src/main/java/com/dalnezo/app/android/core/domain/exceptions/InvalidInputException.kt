package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when the task's input files do not exist.
 */
class InvalidInputException(message: String? = null)
    : DocumentTaskFailedException(message ?: "Input files doesn't exist")
