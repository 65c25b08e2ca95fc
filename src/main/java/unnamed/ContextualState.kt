package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Reads and writes go straight to the wrapped state; only coroutineContext is added.
 */
internal class ContextualState<T>(
    state: MutableState<T>,
    override val coroutineContext: CoroutineContext
) : ContextualValue<T>, MutableState<T> by state
