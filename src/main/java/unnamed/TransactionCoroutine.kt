@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.room.RoomDatabase
import androidx.room.Transactor

class TransactionCoroutine(
    private val database: RoomDatabase,
    private val block: suspend () -> Any?
) {
    suspend fun perform(): Any? {
        // false requests a writable connection, which the write transaction below needs.
        return this.database.useConnection(false) { transactor ->
            val transactionMode = Transactor.SQLiteTransactionType.IMMEDIATE
            // Triggers are synced before the outermost transaction and invalidation is refreshed after it.
            if (!transactor.inTransaction()) {
                database.invalidationTracker.sync()
            }
            // IMMEDIATE takes SQLite's write lock at BEGIN, so the block never fails later trying
            // to upgrade a read lock.
            val result = transactor.withTransaction(transactionMode) { block() }
            if (!transactor.inTransaction()) {
                database.invalidationTracker.refreshAsync()
            }
            result
        }
    }
}
