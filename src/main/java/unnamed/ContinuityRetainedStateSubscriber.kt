package unnamed

import kotlin.coroutines.coroutineContext

class ContinuityRetainedStateSubscriber(private val registry: VQ) : suspend (FS) -> Unit {
    override suspend fun invoke(scope: FS) {
        // Must finish before the registry call below runs.
        wc1.a(coroutineContext).w { }
        this.registry.b()
    }
}
