package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Handles disposing of native objects.
 * Default behaviour is to dispose native object if it was not used for a certain timeout.
 */
abstract class AsyncDisposable(
  private val disposeTimeoutMs: Long = DEFAULT_DISPOSE_TIMEOUT_MS
) {

  /**
   * Zero means no native object exists; ctor creates one on demand and dispose resets this back to
   * zero.
   */
  private var nativePtr: Long = 0
  private val handlerLazy: Lazy<Handler> = lazy(MainHandlerFactory)
  private val disposeRunnableLazy: Lazy<Runnable> = lazy { DisposeRunnable(this) }

  private object MainHandlerFactory : Function0<Handler> {
    override fun invoke(): Handler {
      return Handler(Looper.getMainLooper())
    }
  }

  abstract fun ctor(): Long

  abstract fun dtor(nativeImplPtr: Long)

  open fun configureNative(nativeImplPtr: Long) {
  }

  private val handler: Handler
    get() = handlerLazy.value

  private val disposeRunnable: Runnable
    get() = disposeRunnableLazy.value

  @Suppress("unused")
  fun finalize() {
    dispose()
  }

  /**
   * Cancels any pending dispose, creates the native object if needed, runs the function, then
   * restarts the idle timer, so disposal happens disposeTimeoutMs after the most recent use.
   */
  fun <T> runDisposing(recognizeFunc: (Long) -> T): T {
    synchronized(this) {
      // Without this, a dispose scheduled by an earlier call could fire between this use and the
      // newly scheduled one.
      handler.removeCallbacks(disposeRunnable)

      if (nativePtr == 0L) {
        nativePtr = ctor()
        configureNative(nativePtr)
      }

      return recognizeFunc(nativePtr).also {
        // Scheduling disposing task
        handler.postDelayed(disposeRunnable, disposeTimeoutMs)
      }
    }
  }

  /**
   * Call if you know that this instance of [AsyncDisposable] will not be used anymore
   */
  fun dispose() {
    // Synchronized with runDisposing so the native object is never destroyed while a function is
    // using it; calling dispose again is harmless.
    synchronized(this) {
      if (nativePtr != 0L) {
        dtor(nativePtr)
        nativePtr = 0L
      }
    }
  }

  companion object {
    /**
     * Default disposing timeout in milliseconds
     */
    const val DEFAULT_DISPOSE_TIMEOUT_MS = 5000L
  }
}
