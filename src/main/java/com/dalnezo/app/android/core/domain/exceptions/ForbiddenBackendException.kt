package com.dalnezo.app.android.core.domain.exceptions

/**
 * Backend refused the request as forbidden.
 */
class ForbiddenBackendException(message: String): BackendException(message)
