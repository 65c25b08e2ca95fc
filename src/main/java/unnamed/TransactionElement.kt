package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element carrying a dispatcher, plus a counter that many coroutines can update
 * atomically.
 */
class TransactionElement(val transactionDispatcher: kotlin.coroutines.d) :
    CoroutineContext.Element {


    /**
     * Starts at zero for each new element.
     */
    val transactionDepth = AtomicInteger(0)

    override val key: CoroutineContext.Key<TransactionElement>
        get() = KEY

    /**
     * Only this one element is passed to the operation, so folding gives operation(initial, this).
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    companion object KEY : CoroutineContext.Key<TransactionElement>

}
