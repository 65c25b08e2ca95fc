package com.dalnezo.app.android.rest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import unnamed.ApiResultConverter
import unnamed.Converter
import unnamed.GsonFactory
import unnamed.ResponseBody
import unnamed.Retrofit

/**
 * Despite the name, this is a body converter factory, not a call adapter.
 */
class ApiResultCallAdapterFactory(
    private val gson: Gson = GsonFactory.create()
) : Converter.Factory() {
    /**
     * Returns null for any type that is not ApiResult<...>, letting other converters handle it.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val parameterizedType = type as? ParameterizedType

        // A raw ApiResult without a type argument fails the cast and is skipped.
        return if (parameterizedType?.rawType == ApiResult::class.java) {
            ApiResultConverter(this, type)
        } else {
            null
        }
    }

    // Reads the body with the type argument of ApiResult and wraps it as data
    @Throws(IOException::class)
    fun convertBody(
        body: ResponseBody,
        type: ParameterizedType
    ): ApiResult.Data<*> {
        // Uses only the first type argument, so ApiResult<List<X>> parses the body as List<X>.
        val adapter = gson.getAdapter(TypeToken.get(type.actualTypeArguments.first()))
        // The reader is closed after one value is read, closing the body stream with it.
        return gson.newJsonReader(body.charStream()).use { reader ->
            ApiResult.Data(adapter.read(reader))
        }
    }
}
