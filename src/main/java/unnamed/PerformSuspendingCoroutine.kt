package unnamed

import kotlin.coroutines.Continuation

private suspend fun <R> performSuspendingCoroutine(
    database: OK1,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: Function1<Continuation<R>, Any?>
): R {
    // The block runs on a connection that matches isReadOnly; whether to use a transaction is left
    // to PerformSuspendingBlock.
    return database.useConnection(isReadOnly) { connection ->
        PerformSuspendingBlock(
            db = database,
            block = block,
            inTransaction = inTransaction,
            isReadOnly = isReadOnly,
            connection = connection
        )
    }
}
