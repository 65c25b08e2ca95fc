package com.dalnezo.app.android.core.domain.exceptions

/**
 * Network failure during the TLS handshake; the cause is kept as the wrapped throwable.
 */
class SSLHandshakeNetworkException(throwable: Throwable) : NetworkException(throwable)
