package com.dalnezo.app.android.core.domain.exceptions

/**
 * Backend gateway timed out waiting for an upstream reply.
 */
class GatewayTimeoutBackendException(message: String): BackendException(message)
