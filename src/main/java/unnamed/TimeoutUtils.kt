package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object TimeoutUtils {
  @JvmStatic
  fun <U, T : U> runTimeoutCoroutine(coroutine: TimeoutCoroutine<U, in T>,
      block: suspend CoroutineScope.() -> T): Any? {
    val timeout: Job = DelayHelper.getDelay(coroutine.uCont.context)
        .invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
    // The timer is disposed when the coroutine completes, so it cannot fire for a block that has
    // already finished.
    JobKt.invokeOnCompletion(coroutine, DisposeOnTimeout(timeout))

    // Run the block undispatched inside the timeout coroutine
    return CodecUtils.startUndispatched(coroutine, false, coroutine, block)
  }

  @JvmStatic
  suspend fun <T> withTimeoutImmediate(timeMillis: Long, block: suspend CoroutineScope.() -> T): T {
    // A non-positive time throws before the block starts, unlike withTimeoutCoroutine, which
    // returns null.
    if (timeMillis <= 0L) {
      throw TimeoutCancellation("Timed out immediately", null)
    }

    return suspendCoroutineUninterceptedOrReturn { uCont ->
      runTimeoutCoroutine(TimeoutCoroutine(timeMillis, uCont), block)
    }
  }

  @JvmStatic
  suspend fun <T> withTimeoutCoroutine(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // Do not create the TimeoutCoroutine if the time is non positive.
    if (timeMillis <= 0L) return null
    // Holds this call's coroutine so the catch below can tell, by identity, its own timeout from
    // an outer one.
    val timeoutRef = ObjectRef<TimeoutCoroutine<T?, T?>?>()
    return try {
      suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = TimeoutCoroutine<T?, T?>(timeMillis, uCont)
        timeoutRef.element = coroutine
        runTimeoutCoroutine<T?, T?>(coroutine, block)
      }
    } catch (e: TimeoutCancellation) {
      // Only the timeout of this call yields null; other timeouts propagate
      if (e.coroutine === timeoutRef.element) null else throw e
    }
  }
}
