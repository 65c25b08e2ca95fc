package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when the source PDF has no content.
 */
class PdfSourceEmptyException(message: String? = null)
    : DocumentTaskFailedException(message ?: "The source PDF file is empty.")
