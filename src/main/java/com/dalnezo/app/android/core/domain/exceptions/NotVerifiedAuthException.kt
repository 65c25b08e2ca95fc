package com.dalnezo.app.android.core.domain.exceptions

/**
 * Auth failure for an account whose verification is not complete.
 */
class NotVerifiedAuthException(message: String): AuthException(message)
