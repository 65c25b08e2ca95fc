package unnamed

import com.dalnezo.app.android.rest.ApiResult
import com.dalnezo.app.android.rest.ApiResultCallAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ApiResultConverter(
    val client: ApiResultCallAdapterFactory,
    val responseType: Type
) : RequestBodyConverter {

    override fun convert(value: ResponseBody?): ApiResult<*>? {
        val body = value
        // use closes the body on every path, including the early return.
        body.use {
            var encoderResult: Result<Any?> = runCatching {
                client.parseBody(body!!, responseType as ParameterizedType)
            }
            encoderResult.exceptionOrNull()?.printStackTrace()
            if (encoderResult.exceptionOrNull() != null) {
                // If parsing fails, the raw text becomes an Error result; should reading it also
                // fail, null is returned.
                encoderResult = runCatching { ApiResult.Error<Any?>(body!!.string()) }
            }
            return encoderResult.getOrNull() as ApiResult<*>?
        }
    }
}
