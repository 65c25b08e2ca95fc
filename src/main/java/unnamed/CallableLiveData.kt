package unnamed

import androidx.room.g
import java.util.concurrent.Callable

class CallableLiveData<T>(
    database: RoomDatabase,
    container: RoomContainer,
    inTransaction: Boolean,
    tableNames: Array<String>,
    @JvmField val callableFunction: Callable<T>
) : g<T>(database, container, inTransaction, tableNames) {

    /**
     * Runs the callable each time this is called and returns its result as is, including null.
     */
    override fun b(): T? {
        return callableFunction.call()
    }
}
