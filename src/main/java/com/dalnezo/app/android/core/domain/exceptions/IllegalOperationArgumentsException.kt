package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException

/**
 * Abstract, so only concrete subclasses naming the bad argument can be thrown.
 */
abstract class IllegalOperationArgumentsException(message: String): DomainException(message)
