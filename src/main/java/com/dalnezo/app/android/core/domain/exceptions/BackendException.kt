package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException

/**
 * Sealed, so backend failures form a closed set that callers can match exhaustively.
 */
sealed class BackendException(message: String) : DomainException(message) {
    companion object
}
