package com.dalnezo.app.android.core.domain.exceptions

/**
 * Backend failure raised when an action requires a signed-in account.
 */
class AccountRequiredException(message: String) : BackendException(message)
