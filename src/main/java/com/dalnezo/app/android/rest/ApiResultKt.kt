package com.dalnezo.app.android.rest

import com.dalnezo.app.android.core.domain.exceptions.NetworkException

/**
 * Unwraps data; an Error becomes a NetworkException carrying its message.
 */
fun <T> ApiResult<T>.getOrThrow(): T {
    return when (this) {
        is ApiResult.Data -> data
        is ApiResult.Error -> throw NetworkException(Exception(error))
    }
}
