package unnamed

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call as ApiCall
import retrofit2.Callback
import retrofit2.Response

class ResultCall<R>(
    val delegate: ApiCall<R>,
    val successType: Type,
) : ApiCall<Result2<NetworkError2, R>> {
    override fun cancel() = delegate.cancel()

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    override fun execute(): Response<Result2<NetworkError2, R>> = throw UnsupportedOperationException("ResultCall doesn't support execute")

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun isExecuted(): Boolean = delegate.isExecuted()

    override fun clone(): ApiCall<Result2<NetworkError2, R>> = ResultCall(delegate.clone(), successType)

    override fun enqueue(callback: Callback<Result2<NetworkError2, R>>) {
        // Wraps the caller's callback so every outcome, success or failure, arrives through
        // onResponse as a Result2.
        delegate.enqueue(ResultCallback(callback, this))
    }

    class ResultCallback<R>(
        val callback: Callback<Result2<NetworkError2, R>>,
        val resultCall: ResultCall<R>,
    ) : Callback<R> {
        override fun onFailure(
            call: ApiCall<R>,
            throwable: Throwable,
        ) {
            // IO failures become NetworkError; any other throwable becomes UnexpectedError.
            val error = if (throwable is IOException) NetworkError(throwable) else UnexpectedError(throwable)
            // Failures are reported as a successful Response holding a Failure, so callers never
            // see onFailure.
            callback.onResponse(resultCall, Response.success(Result2.Failure(error)))
        }

        override fun onResponse(
            call: ApiCall<R>,
            response: Response<R>,
        ) {
            val responseHeaders = response.raw()
            val successHttpCodeRange = responseHeaders.isSuccessful

            val callResult: Result2<NetworkError2, R> = when {
                successHttpCodeRange -> {
                    val responseBody = response.body()
                    when {
                        responseBody != null -> Result2.NetworkSuccess(responseBody)
                        // A null body on a 2xx response counts as success only when the declared
                        // success type is Unit.
                        resultCall.successType == Unit::class.java -> @Suppress("UNCHECKED_CAST") Result2.NetworkSuccess(Unit as R)
                        else -> {
                            val message = "Response code is ${responseHeaders.code} but body is null.\n" +
                                "If you expect response body to be null then define your API method as returning Unit:\n" +
                                "@POST fun postSomething(): Either<CallError, Unit>"
                            Result2.Failure(UnexpectedError(IllegalStateException(message)))
                        }
                    }
                }
                else -> {
                    // For a non-2xx response the error body is assumed non-null; a null here
                    // throws.
                    val responseBody = response.errorBody()!!
                    // Reading the error body consumes it, so it can be read only once.
                    val bodyText = responseBody.string()
                    val httpError = HttpError(responseHeaders.code, responseHeaders.message, bodyText)
                    Result2.Failure(httpError)
                }
            }
            callback.onResponse(resultCall, Response.success(callResult))
        }
    }
}
