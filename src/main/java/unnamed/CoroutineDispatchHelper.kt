/*
 * Launches suspending work on Dispatchers.IO from callers that cannot suspend.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Runs work in the background from code that can't suspend. */
object CoroutineDispatchHelper {
    fun execute(block: suspend () -> Unit) {
        // Each call builds a fresh scope, and the caller gets no Job to wait on or cancel.
        CoroutineScope(Dispatchers.IO).launch { block() }
    }
}
