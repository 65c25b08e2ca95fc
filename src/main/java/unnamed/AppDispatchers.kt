/*
 * Names the main and IO dispatchers the app uses; each getter returns the coroutines library's
 * shared dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The dispatchers the app runs its work on. */
object AppDispatchers {
    val Main: CoroutineContext get() = Dispatchers.Main
    val background: CoroutineContext get() = Dispatchers.IO
}
