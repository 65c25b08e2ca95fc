/*
 * Stops a block early by throwing. raise throws a RaisedSignal tagged with its scope, and the
 * owner catches it and uses raisedOrRethrow to take the error only when the signal is its own.
 * bind unwraps a Result2, or raises its failure.
 */
package unnamed

import java.util.concurrent.CancellationException

/** A block that can stop with an error of type [E] (see [DefaultRaiseScope]). */
interface RaiseScope<in E> {
    fun raise(error: E): Nothing
}

/** Thrown by [DefaultRaiseScope.raise]: carries the error out of the block to the scope's owner. */
class RaisedSignal(val raised: Any?, val scope: RaiseScope<*>) : CancellationException("Raised an error")

/** A [RaiseScope] whose owner catches [RaisedSignal] and reads the error with [raisedOrRethrow]. */
class DefaultRaiseScope : RaiseScope<Any?> {
    private var active = true

    override fun raise(error: Any?): Nothing {
        // Once complete has run, raise fails with IllegalStateException instead of throwing a
        // signal.
        check(active) { "raise called on a completed scope" }
        // RaisedSignal extends CancellationException, so coroutines treat it as cancellation
        // rather than as a failure.
        throw RaisedSignal(error, this)
    }

    /** Ends the scope; true when it was still open. */
    fun complete(): Boolean = active.also { active = false }
}

/** The error that [scope] raised, or [signal] rethrown when another scope raised it. */
@Suppress("UNCHECKED_CAST")
fun <R> raisedOrRethrow(signal: RaisedSignal, scope: DefaultRaiseScope): R =
    if (signal.scope === scope) signal.raised as R else throw signal

/** The success's value, or the failure's error raised in this scope. */
fun <E, T> RaiseScope<E>.bind(result: Result2<E, T>): T = when (result) {
    is Result2.NetworkSuccess -> result.value
    is Result2.Failure -> raise(result.error)
}
