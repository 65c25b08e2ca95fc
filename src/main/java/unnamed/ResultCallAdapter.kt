package unnamed

import java.lang.reflect.Type
import retrofit2.Call as RawCall
import retrofit2.Call as Vx
import retrofit2.CallAdapter as Wx

/** Wraps each call in a [ResultCall]. */
class ResultCallAdapter<R>(
  val successType: Type,
) : Wx<R, Vx<Result2<out NetworkError2, out R>>> {
  override fun responseType(): Type = successType

  override fun adapt(call: RawCall<R>): Vx<Result2<out NetworkError2, out R>> = ResultCall(call, successType)
}
