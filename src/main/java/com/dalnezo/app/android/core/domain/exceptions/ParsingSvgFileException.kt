package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when the .svg file cannot be parsed.
 */
class ParsingSvgFileException(message: String? =null)
    : DocumentTaskFailedException(message ?: "We did not manage to parse the .svg file")
