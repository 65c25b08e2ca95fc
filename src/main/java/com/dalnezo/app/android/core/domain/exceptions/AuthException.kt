package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException

/**
 * Sealed, so every auth failure is listed in this package and a when over it can be exhaustive.
 */
sealed class AuthException(message: String) : DomainException(message) {
    companion object
}
