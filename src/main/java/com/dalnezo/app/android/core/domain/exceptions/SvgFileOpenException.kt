package com.dalnezo.app.android.core.domain.exceptions

/**
 * Raised when the signature .svg cannot be opened.
 */
class SvgFileOpenException(message: String? = null)
    : DocumentTaskFailedException(message ?: "The toolbox tool could not open the .svg signature.")
