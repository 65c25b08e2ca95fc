package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class TransactionBody(
    private val database: RoomDatabase,
    private val continuation: CancellableContinuation2<Any?>,
    private val transactionBlock: TransactionBlock,
) {
    suspend fun run(scope: CoroutineScope) {
        // runBlocking installs its own interceptor when none is given, so this lookup does not
        // fail there.
        val continuationInterceptor = scope.coroutineContext[ContinuationInterceptor]!!
        val transactionElement = TransactionElement(continuationInterceptor)
        val id = database.suspendingTransactionId
        val value = ThreadLocalElement(System.identityHashCode(transactionElement), id)
        // The block keeps running on the same interceptor, with the transaction element and the
        // thread-local id added.
        val step = continuationInterceptor + transactionElement + value

        val result = withContext(step, block = transactionBlock)

        continuation.resumeWith(Result.success(result))
    }
}
