package unnamed

/**
 * A simple query and the list of bind arguments for a [SqlQuery].
 */
class RawSqlQuery(
    val query: String,
    val bindArgs: Array<out Any?>?
) : SqlQuery {
    /**
     * Creates a query without any bind arguments.
     */
    constructor(query: String) : this(query, null)

    override val sql: String
        get() = query

    override fun bindTo(statement: SqlProgram) {
        ArgBinder.bindArguments(statement, bindArgs)
    }

    object ArgBinder {
        @JvmStatic
        fun bindArguments(statement: SqlProgram, bindArgs: Array<out Any?>?) {
            // A null argument array binds nothing and leaves the statement unbound.
            bindArgs ?: return
            bindArgs.forEachIndexed { index, arg ->
                // Bind positions start at 1.
                val item = index + 1
                // Floats widen to double, and all integer types and booleans bind as long, e.g.
                // true becomes 1 and a Short 7 becomes 7L; a null element binds SQL NULL.
                when (arg) {
                    null -> statement.bindNull(item)
                    is ByteArray -> statement.bindBlob(item, arg)
                    is Float -> statement.bindDouble(item, arg.toDouble())
                    is Double -> statement.bindDouble(item, arg)
                    is Long -> statement.bindLong(item, arg)
                    is Int -> statement.bindLong(item, arg.toLong())
                    is Short -> statement.bindLong(item, arg.toLong())
                    is Byte -> statement.bindLong(item, arg.toLong())
                    is String -> statement.bindString(item, arg)
                    is Boolean -> statement.bindLong(item, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $item " +
                                "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte," +
                                " String"
                    )
                }
            }
        }
    }
}
