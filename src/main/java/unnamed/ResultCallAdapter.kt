package unnamed

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/** Wraps each call in a [ResultCall]. */
class ResultCallAdapter<R>(
  val successType: Type,
) : CallAdapter<R, Call<Result2<out NetworkError2, out R>>> {
  override fun responseType(): Type = successType

  override fun adapt(call: Call<R>): Call<Result2<out NetworkError2, out R>> = ResultCall(call, successType)
}
