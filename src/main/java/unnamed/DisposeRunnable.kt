/*
 * Adapts AsyncDisposable.dispose to Runnable so that it can be posted or scheduled.
 */
package unnamed

/** Frees the native object of [disposable] once it has been idle for its timeout. */
class DisposeRunnable(private val disposable: AsyncDisposable) : Runnable {
    override fun run() = disposable.dispose()
}
