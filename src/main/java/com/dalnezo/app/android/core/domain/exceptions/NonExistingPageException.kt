package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when a draw instruction targets a page number the document lacks.
 */
class NonExistingPageException(message: String? = null)
    : DocumentTaskFailedException(message ?: "The toolbox got instructions to draw on a page that does not exist.")
