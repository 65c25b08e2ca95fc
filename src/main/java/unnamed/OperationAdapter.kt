package unnamed

/**
 * A parsing function that delegates to a side-effecting function.
 */
class OperationAdapter<Output>(
    val operation: ParseOperation,
) : Parser2<Output> {
    override fun apply(
        parseTarget: ParseTarget,
        input: String,
        p2: Int,
    ): Any {
        // The input text is ignored and no characters are consumed.
        operation.invoke(parseTarget)
        // Returns the starting position unchanged.
        return p2
    }
}
