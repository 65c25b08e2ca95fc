package unnamed

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/** Lets a service method return [Result2]: a successful answer's body, or the [ServiceError] of a failed one. */
class Result2CallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val result = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(result) != Result2::class.java) return null
        val bodyType = getParameterUpperBound(0, result as ParameterizedType)
        return object : CallAdapter<Any, Call<Result2<Any, ServiceError>>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): Call<Result2<Any, ServiceError>> = Result2Call(call)
        }
    }

    private class Result2Call(private val call: Call<Any>) : Call<Result2<Any, ServiceError>> {
        override fun enqueue(callback: Callback<Result2<Any, ServiceError>>) = call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                callback.onResponse(this@Result2Call, Response.success(toResult(response)))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                val error = if (t is IOException) ServiceError.ConnectionError(t) else UnexpectedError(t)
                callback.onResponse(this@Result2Call, Response.success(Result2.Failure(error)))
            }
        })

        private fun toResult(response: Response<Any>): Result2<Any, ServiceError> {
            if (response.isSuccessful) return Result2.NetworkSuccess(response.body() ?: Unit)
            val body = response.errorBody()?.string().orEmpty()
            val code = response.code()
            return Result2.Failure(if (code in 400..499) ServiceError.ClientError(code, body) else ServiceError.HttpError(code, body))
        }

        override fun execute(): Response<Result2<Any, ServiceError>> = Response.success(
            try {
                toResult(call.execute())
            } catch (e: IOException) {
                Result2.Failure(ServiceError.ConnectionError(e))
            }
        )

        override fun clone(): Call<Result2<Any, ServiceError>> = Result2Call(call.clone())

        override fun isExecuted() = call.isExecuted

        override fun cancel() = call.cancel()

        override fun isCanceled() = call.isCanceled

        override fun request(): Request = call.request()

        override fun timeout(): Timeout = call.timeout()
    }
}
