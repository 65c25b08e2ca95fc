package com.dalnezo.app.android.core.domain.exceptions

/**
 * Login failed because the credentials given were rejected.
 */
class InvalidCredentialsAuthException(message: String): AuthException(message)
