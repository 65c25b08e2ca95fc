package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException

/**
 * Raised when the user or the system cancels an operation.
 */
class OperationCancelledDomainException(message: String = "Operation is cancelled") : DomainException(message)
