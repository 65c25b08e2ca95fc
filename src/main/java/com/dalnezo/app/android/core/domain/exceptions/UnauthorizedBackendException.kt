package com.dalnezo.app.android.core.domain.exceptions

/**
 * Backend rejected the request as unauthorized.
 */
class UnauthorizedBackendException(message: String): BackendException(message)
