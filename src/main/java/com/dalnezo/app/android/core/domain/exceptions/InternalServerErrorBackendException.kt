package com.dalnezo.app.android.core.domain.exceptions

/**
 * Backend reported an internal server error.
 */
class InternalServerErrorBackendException(message: String): BackendException(message)
