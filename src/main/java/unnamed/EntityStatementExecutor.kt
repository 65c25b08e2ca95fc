package unnamed

@Definition
abstract class EntityStatementExecutor<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {

    /**
     * Creates the query for this [SharedSQLiteStatement]'s statement. Subclasses implement
     * this to create their query.
     *
     * @return The query that can be bound and run for this [SharedSQLiteStatement].
     */
    public abstract override fun createQuery(): String

    /**
     * Binds the statement to the properties
     * @param statement
     * @param entity
     */
    abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    /**
     * Handles a single entity
     * @param entity
     * @return Number of rows affected
     */
    fun handle(entity: T): Int {
        // The acquired statement is always released in finally, even when binding or executing
        // throws.
        val stmt = acquire()
        try {
            bind(stmt, entity)
            return stmt.executeUpdateDelete()
        } finally {
            release(stmt)
        }
    }

    /**
     * Handles multiple entities with a single statement
     * @param entities
     * @return Number of rows affected
     */
    fun handleMultiple(entities: Iterable<T>): Int {
        val stmt = acquire()
        // Row counts from each execution are summed. An empty iterable returns 0 without executing
        // anything.
        var result = 0
        try {
            for (entity: T in entities) {
                // One acquired statement is rebound for each entity instead of acquiring one per
                // entity.
                bind(stmt, entity)
                result += stmt.executeUpdateDelete()
            }
        } finally {
            // If an entity fails, the exception propagates and the count for earlier entities is
            // lost.
            release(stmt)
        }
        return result
    }

    /**
     * Handles multiple entities with a single statement
     * @param entities
     * @return Number of rows affected
     */
    fun handleMultiple(entities: Array<T>): Int {
        // Works the same as the Iterable overload. An empty array returns 0.
        val stmt = acquire()
        var result = 0
        try {
            for (entity: T in entities) {
                bind(stmt, entity)
                result += stmt.executeUpdateDelete()
            }
        } finally {
            release(stmt)
        }
        return result
    }

}
