package com.dalnezo.app.android.core.domain.exceptions

/**
 * Backend rejected the request as malformed.
 */
class BadRequestBackendException(message: String): BackendException(message)
