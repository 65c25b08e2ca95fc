package com.dalnezo.app.android.rest

import androidx.annotation.Keep

/**
 * Either parsed data or an error message; getOrThrow turns Error into an exception.
 */
@Keep
sealed class ApiResult<out T> {
    data class Data<T>(val data: T) : ApiResult<T>()

    class Error<T>(val error: String) : ApiResult<T>()
}
