package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Runs [block] with [receiver] on its first resumption and hands back the result on the second. */
class SuspendBlockCoroutine(
    continuation: Continuation<Any?>,
    context: CoroutineContext,
    val block: Function2<*, *, *>,
    val receiver: Continuation<*>
) : ContextContinuation(continuation, context) {

    var label: Int = 0

    /**
     * label 0 runs block, 1 returns the resumed result, and any later call throws.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            ResultChecks.throwOnFailure(result)
            return result
        }
        this.label = 1
        // A failed result is rethrown before block runs.
        ResultChecks.throwOnFailure(result)
        @Suppress("UNCHECKED_CAST")
        val block = this.block as Function2<Any?, Any?, Any?>
        // Passing this as the continuation makes a suspension in block resume here with label 1.
        return block.invoke(receiver, this)
    }
}
