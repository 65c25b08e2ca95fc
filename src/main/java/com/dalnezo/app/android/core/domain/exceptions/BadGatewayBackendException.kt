package com.dalnezo.app.android.core.domain.exceptions

/**
 * Backend replied that the gateway failed (bad gateway).
 */
class BadGatewayBackendException(message: String): BackendException(message)
