package com.dalnezo.app.android.core.domain.exceptions

/**
 * Catch-all auth failure when no more specific AuthException applies.
 */
class GenericAuthException(message: String): AuthException(message)
