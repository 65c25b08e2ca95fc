package unnamed

import java.io.IOException

object TextAppender {
    @JvmStatic
    @Throws(IOException::class)
    fun appendValue(builder: StringBuilder, value: Any?, transform: ((Any?) -> CharSequence)?) {
        // A given transform takes priority over every type check, even for a null value.
        when {
            transform != null -> builder.append(transform(value))
            // A null value takes the CharSequence overload and appends "null".
            value == null || value is CharSequence -> builder.append(value as CharSequence?)
            value is Char -> builder.append(value)
            else -> builder.append(value.toString())
        }
    }
}
