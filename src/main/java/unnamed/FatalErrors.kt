/*
 * Result helpers that drop ordinary failures but never swallow errors that must propagate.
 */
package unnamed

import java.nio.file.Files
import java.nio.file.Path
import kotlin.coroutines.cancellation.CancellationException

/** Rethrows what no caller may swallow: cancellation and VM errors. */
fun Throwable.rethrowIfFatal() {
    // Cancellation is rethrown, so coroutine cancellation still reaches the caller even after
    // runCatching has caught it.
    if (this is CancellationException || this is VirtualMachineError || this is ThreadDeath || this is LinkageError) throw this
}

/** Deletes the file, giving the failure instead of throwing it. */
fun Path.deleteCatching(): Result<Unit> = runCatching { Files.deleteIfExists(this) }.map { }

/** Ends a result that nobody reads, rethrowing only a fatal failure. */
fun consumeResult(result: Result<*>) {
    // A success, or a failure with an ordinary exception, is dropped without a trace.
    result.exceptionOrNull()?.rethrowIfFatal()
}
