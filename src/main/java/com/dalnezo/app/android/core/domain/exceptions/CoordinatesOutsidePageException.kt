package com.dalnezo.app.android.core.domain.exceptions

/**
 * A null message falls back to the default text, which starts with a space.
 */
class CoordinatesOutsidePageException(message: String? =null)
    : DocumentTaskFailedException(message ?: " The X/Y coordinates are higher than the height/width of the page.")
