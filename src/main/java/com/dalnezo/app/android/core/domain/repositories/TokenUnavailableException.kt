package com.dalnezo.app.android.core.domain.repositories

import unnamed.AppException

/**
 * Carries no cause; the message is fixed.
 */
class TokenUnavailableException : AppException(null as Throwable?) {

    override val message: String
        get() = "Token not available."
}
