package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Forwards every SubscriptionAction member to host and adds only the coroutine context.
 */
class ContextualHostDelegate(
    val host: SubscriptionAction,
    override val coroutineContext: CoroutineContext,
) : OverlayScope, SubscriptionAction by host
