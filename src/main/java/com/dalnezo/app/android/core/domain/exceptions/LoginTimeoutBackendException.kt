package com.dalnezo.app.android.core.domain.exceptions

/**
 * Backend reported that the login timed out.
 */
class LoginTimeoutBackendException(message: String): BackendException(message)
