package com.dalnezo.app.android.core.domain.exceptions

/**
 * Network failure caused by the device having no connection.
 */
class NoInternetConnectionException(throwable: Throwable) : NetworkException(throwable)
