package com.dalnezo.app.android.core.domain.exceptions

/**
 * Auth failure raised when signing up with an account that already exists.
 */
class AccountAlreadyExistsAuthException(message: String): AuthException(message)
