package unnamed

class SupportTransactionExecutor(val supportDriver: HelperDatabaseOpener) : TransactionExecutor {
    /**
     * Closing the executor closes the shared open helper.
     */
    override fun close() {
        supportDriver.openHelper.close()
    }

    override suspend fun <R> withConnection(readOnly: Boolean, block: suspend (TransactionScope) -> R): R {
        val openHelper = supportDriver.openHelper
        // ":memory:" stands for a database without a name.
        val fileName = openHelper.databaseName ?: ":memory:"
        val databaseOpened = openHelper.openDatabase()
        // Each call hands the block a new scope wrapping the opened database.
        return block(
            SupportTransactionScope(SupportDatabaseWrapper(databaseOpened))
        )
    }
}
