package unnamed

import kotlin.jvm.internal.Lambda

class PositionFormatter(
    arity: Int,
    val kind: Int,
) : Lambda<String?>(arity), (ErrorInfo) -> String? {

    override fun invoke(it: ErrorInfo): String? = when (kind) {
        // Kind 0 formats the code and the lazily produced message; the message supplier must
        // return a String or the cast throws.
        0 -> "position ${it.code}: '${(it.message as () -> Any?).invoke() as String}'"
        else -> null
    }

    companion object {
        /**
         * Kind 1 always yields null.
         */
        val NONE = PositionFormatter(1, 1)
        val VERSION = PositionFormatter(1, 0)
    }
}
