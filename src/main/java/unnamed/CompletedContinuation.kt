package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Immutable record of a resumed result, with optional cancellation handlers and its cause.
 */
public data class CompletedContinuation<R>(
  @JvmField public val result: R,
  @JvmField public val cancelHandler: CancellationHandler? = null,
  @JvmField public val onCancellation: ((cause: Throwable, result: R, context: CoroutineContext) -> Unit)? = null,
  @JvmField public val idempotentResume: Any? = null,
  @JvmField public val cancelCause: Throwable? = null
)
