package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when the source PDF cannot be read.
 */
class PdfSourceNotReadableException(message: String? = null)
    : DocumentTaskFailedException(message ?: "The source PDF file is empty.")
