package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException

/**
 * Fallback for errors that match no specific domain exception.
 */
class UnmappedDomainException : DomainException {
    /**
     * The message is wrapped in a plain Throwable, so both constructors store a cause.
     */
    constructor(message: String) : this(Throwable(message))

    constructor(throwable: Throwable) : super(throwable)
}
