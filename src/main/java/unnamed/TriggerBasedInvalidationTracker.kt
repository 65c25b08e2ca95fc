package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

fun TriggerBasedInvalidationTracker.createFlow(tableIds: IntArray, tableNames: Array<String>): Flow<Set<String>> = flow {
    if (h_3.a(tableIds)) {
        withContext(z(a, false)) { f() }
    }
    try {
        var previousState: IntArray? = null
        i.collect { tablesInvalidationState: IntArray ->
            if (previousState == null) {
                // The first state reports every observed table
                emit(tableNames.toSet())
            } else {
                // Each name is looked up by its own index in tableIds, so tableIds must be at
                // least as long as tableNames and in the same order.
                val changedTables = tableNames.filterIndexed { index, _ ->
                    val versions = previousState ?: error("Required value was null.")
                    versions[tableIds[index]] != tablesInvalidationState[tableIds[index]]
                }.toSet()

                // States with no changed tables emit nothing.
                if (changedTables.isNotEmpty()) {
                    emit(changedTables)
                }
            }
            previousState = tablesInvalidationState
        }
    } finally {
        // Runs on cancellation and on error too, not just on normal completion.
        h_3.b(tableIds)
    }
}
