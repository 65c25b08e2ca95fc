package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.runBlocking

class TransactionRunnable2(
    private val context: CoroutineContext,
    private val resultCompleter: CancellableContinuation2<Any?>,
    private val database: RoomDatabase,
    private val transactionBlock: TransactionBlock
) : Runnable {
    override fun run() {
        try {
            // With the interceptor removed, runBlocking runs the body on its own event loop on
            // this thread.
            runBlocking(context.minusKey(ContinuationInterceptor)) {
                TransactionBody(database, resultCompleter, transactionBlock).run(this)
            }
        } catch (throwable: Throwable) {
            // Any failure, including one thrown by the block, cancels the waiting continuation
            // instead of escaping the thread.
            resultCompleter.cancel(throwable)
        }
    }
}
