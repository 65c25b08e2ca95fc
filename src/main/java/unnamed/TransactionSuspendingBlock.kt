package unnamed

internal class TransactionSuspendingBlock(
    private val database: OK1,
    private val block: suspend () -> Any?,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // Runs the block in an IMMEDIATE transaction. The invalidation tracker calls before and
        // after it are skipped when transactor.d() is true.
        return database.useConnection(false) { transactor ->
           val transactionType = hk2.a.IMMEDIATE
            if (!transactor.d()) {
                database.invalidationTracker.d()
            }
            val result = transactor.a(transactionType) {
                block()
            }
            if (!transactor.d()) {
                val invalidationTracker = database.invalidationTracker
                invalidationTracker.c.e(invalidationTracker.f, invalidationTracker.g)
            }
            // The block's result is returned from useConnection and then from invoke.
            result
        }


    }
}
