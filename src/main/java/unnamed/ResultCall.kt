package unnamed

import java.io.IOException
import java.lang.reflect.Type
import okio.Timeout
import retrofit2.Call as ApiCall
import retrofit2.Callback
import retrofit2.Response

class ResultCall<R>(
    val delegate: ApiCall<R>,
    val successType: Type,
) : ApiCall<Outcome<R, NetworkError>> {
    override fun cancel() = delegate.cancel()

    override fun request(): HttpRequest = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun isExecuted(): Boolean = delegate.isExecuted()

    // Service calls go through enqueue (suspend functions); a blocking execute is not offered.
    override fun execute(): Response<Outcome<R, NetworkError>> = throw UnsupportedOperationException("execute")

    override fun clone(): ApiCall<Outcome<R, NetworkError>> = ResultCall(delegate.clone(), successType)

    override fun enqueue(callback: Callback<Outcome<R, NetworkError>>) {
        // Wraps the caller's callback so every outcome, success or failure, arrives through
        // onResponse as an Outcome.
        delegate.enqueue(ResultCallback(callback, this))
    }

    class ResultCallback<R>(
        val callback: Callback<Outcome<R, NetworkError>>,
        val resultCall: ResultCall<R>,
    ) : Callback<R> {
        override fun onFailure(
            call: ApiCall<R>,
            throwable: Throwable,
        ) {
            // IO failures become NetworkError; any other throwable becomes UnexpectedError.
            val error = if (throwable is IOException) NetworkError.NoConnection(throwable) else NetworkError.Unexpected(throwable)
            // Failures are reported as a successful Response holding a Failure, so callers never
            // see onFailure.
            callback.onResponse(resultCall, Response.success(Outcome.Failure(error)))
        }

        override fun onResponse(
            call: ApiCall<R>,
            response: Response<R>,
        ) {
            val responseHeaders = response.raw()
            val successHttpCodeRange = responseHeaders.isSuccessful

            val callResult: Outcome<R, NetworkError> = when {
                successHttpCodeRange -> {
                    val responseBody = response.body()
                    when {
                        responseBody != null -> Outcome.NetworkSuccess(responseBody)
                        // A null body on a 2xx response counts as success only when the declared
                        // success type is Unit.
                        resultCall.successType == Unit::class.java -> @Suppress("UNCHECKED_CAST") Outcome.NetworkSuccess(Unit as R)
                        else -> {
                            val message = "Response code is ${responseHeaders.code} but body is null.\n" +
                                "If you expect response body to be null then define your API method as returning Unit:\n" +
                                "@POST fun postSomething(): Either<CallError, Unit>"
                            Outcome.Failure(NetworkError.Unexpected(IllegalStateException(message)))
                        }
                    }
                }
                else -> {
                    // For a non-2xx response the error body is assumed non-null; a null here
                    // throws.
                    val responseBody = response.errorBody()!!
                    // Reading the error body consumes it, so it can be read only once.
                    val bodyText = responseBody.string()
                    val httpError = NetworkError.HttpError(responseHeaders.code, responseHeaders.message, bodyText)
                    Outcome.Failure(httpError)
                }
            }
            callback.onResponse(resultCall, Response.success(callResult))
        }
    }
}
