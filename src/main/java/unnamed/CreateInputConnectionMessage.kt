package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Builds the log text lazily, reading the current value only when invoked.
 */
private class CreateInputConnectionMessage(
    private val clipboard: ClipboardWriter,
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "createInputConnection(value=\"${clipboard.currentValue()}\")"
    }
}
