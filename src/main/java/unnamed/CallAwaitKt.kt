package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resumes with the body, or throws on transport failure, a non-success status, or a null body.
 */
suspend fun <T : Any> Call<T>.awaitCall(): T =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        // Assumes the request carries an Invocation tag; the error message needs
                        // it to name the service method.
                        val invocation = call.request().tag(Invocation::class.java)!!
                        val e = KotlinNullPointerException(
                            "Response from " +
                                    invocation.service().name +
                                    '.' +
                                    invocation.method().name +
                                    " was null but response body type was declared as non-null"
                        )
                        // A successful response with no body counts as a failure, because T is
                        // non-null.
                        continuation.resumeWithException(e)
                    } else {
                        continuation.resume(body)
                    }
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }
        })
    }

/**
 * Unlike awaitCall, a successful response with no body resumes with null.
 */
suspend fun <T : Any> Call<T?>.awaitCallBody(): T? =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : Callback<T?> {
            override fun onFailure(call: Call<T?>, t: Throwable) {
                continuation.resumeWithException(t)
            }

            override fun onResponse(call: Call<T?>, response: Response<T?>) {
                if (response.isSuccessful) {
                    continuation.resume(response.body())
                } else {
                    // Non-success status codes always fail with HttpException, whatever the body
                    // holds.
                    continuation.resumeWithException(HttpException(response))
                }
            }
        })
    }

/**
 * Never returns normally; the coroutine stays suspended until FailureDispatch resumes it.
 */
suspend fun Throwable.dispatchFailure(): Nothing {
    // Suspends and hands this failure to FailureDispatch on the default dispatcher.
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, FailureDispatch(continuation, this))
        // Tells the caller to suspend, since the resume happens later on another thread.
        COROUTINE_SUSPENDED
    }
}
