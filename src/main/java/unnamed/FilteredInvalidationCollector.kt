package unnamed

class FilteredInvalidationCollector<T>(
    val downstream: ValueCollector<Set<String>>,
    val tableNames: Array<String>,
) : ValueCollector<T> {

    override
    suspend fun emit(
        value: T,
    ) {
        // Every element must be a String, or the cast in the loop throws.
        val set = value as Set<*>
        // Keeps the observed table names that appear in the invalidated set, ignoring case
        val matched = buildSet {
            for (k in tableNames) {
                for (v in set) {
                    if (k.equals(v as String, ignoreCase = true))
                        // Adds the observed name's spelling: with "Users" observed and "USERS"
                        // invalidated, it emits {"Users"}.
                        add(k)
                }
            }
        }
        var result: Set<String>? = matched
        // When no observed table matches, nothing is emitted downstream.
        if (result!!.isEmpty())
            result = null
        if (result != null) {
            downstream.emit(result)
        }
    }
}
