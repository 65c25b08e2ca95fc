package unnamed

/**
 * Builds the log text lazily, reading the current value only when invoked.
 */
private class CreateInputConnectionMessage(
    private val clipboard: ClipboardWriter,
) : LambdaBase<String>(0), () -> String {
    override fun invoke(): String {
        return "createInputConnection(value=\"${clipboard.currentValue()}\")"
    }
}
