package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/** Lets service methods return [Outcome]: each call is wrapped by a [ResultCallAdapter]. */
class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Suspend methods reach here as Call<Outcome<T, E>>.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val outcome = getParameterUpperBound(0, returnType)
        if (getRawType(outcome) != Outcome::class.java || outcome !is ParameterizedType) return null
        return ResultCallAdapter<Any>(getParameterUpperBound(0, outcome))
    }
}
