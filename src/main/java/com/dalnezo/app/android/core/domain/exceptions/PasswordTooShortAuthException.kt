package com.dalnezo.app.android.core.domain.exceptions

/**
 * Auth failure when a chosen password is rejected for its length.
 */
class PasswordTooShortAuthException(message: String): AuthException(message)
