package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when a document has no text and no OCR options were given.
 */
class DocumentDoesNotContainTextException(message: String? = null)
    : DocumentTaskFailedException(message ?: "Document doesn't contain text and OCR options is empty")
