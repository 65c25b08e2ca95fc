package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException

/**
 * Open base for document task failures; subclasses pass a null message to get their own default
 * text.
 */
open class DocumentTaskFailedException(message: String = "Document task failed") : DomainException(message) {
    companion object
}
