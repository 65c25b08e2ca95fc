package unnamed

import java.lang.reflect.Type

/** Wraps each call in a [ResultCall]. */
class ResultCallAdapter<R>(
  val successType: Type,
) : Wx<R, Vx<Result2<out NetworkError2, out R>>> {
  override fun a(): Type = successType

  override fun b(call: RawCall): Vx<Result2<out NetworkError2, out R>> = ResultCall(call, successType)
}
