package com.dalnezo.app.android.core.domain.exceptions

/**
 * A null message falls back to the default text, which starts with a space.
 */
class DrawingHeightZeroException(message: String? = null)
    : DocumentTaskFailedException(message ?: " Height of the drawing is zero.")
