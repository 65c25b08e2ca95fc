/*
 * Registered with Retrofit, it matches only Call<Result2<...>> return types and hands the success
 * type to ResultCallAdapter. Every other type gets null, so Retrofit tries other factories.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/** Lets a service method answer Result2<NetworkError2, T>: each such call goes through a [ResultCallAdapter]. */
class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        // Index 1 is the success type: for Call<Result2<NetworkError2, User>> the adapter gets
        // User.
        if (getRawType(resultType) != Result2::class.java || resultType !is ParameterizedType) return null
        return ResultCallAdapter<Any>(getParameterUpperBound(1, resultType))
    }
}
