package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException

/**
 * Wraps the underlying cause, so the original stack trace is kept; open for specific network
 * failures.
 */
open class NetworkException(throwable: Throwable) : DomainException(throwable)
