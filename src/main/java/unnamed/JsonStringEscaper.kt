package unnamed

internal object JsonStringEscaper {
    private val ESCAPE_FLAGS: ByteArray
    private val ESCAPE_REPLACEMENTS: Array<String?>
    fun appendEscaped(value: String, builder: StringBuilder) {
        builder.append('"')
        var start = 0
        for (i in value.indices) {
            val c = value[i]
            // Characters at or past the table size never need escaping and are copied later in
            // bulk.
            if (c.code >= ESCAPE_REPLACEMENTS.size) continue
            val replacement = ESCAPE_REPLACEMENTS[c.code]
            if (replacement == null) continue
            // Copies the plain run before i, then the replacement; start moves past the escaped
            // character.
            builder.append(value, start, i)
            builder.append(replacement)
            start = i + 1
        }
        // start is still 0 only if nothing was replaced, since any replacement sets it to at least
        // 1.
        if (start != 0) {
            builder.append(value, start, value.length)
        } else {
            builder.append(value)  // Fast path, no escaping needed.
        }
        builder.append('"')
    }

    // Result is within [0-9a-f] range.
    private fun toHexChar(i: Int): Char {
        var i = i
        // Only the low four bits count: 0x1f gives 'f', and 0x1f shr 4 gives '1'.
        i = i and 0xf
        return (if (i < 10) i + '0'.code else i - 10 + 'a'.code).toChar()
    }

    init {
        // 0x5d is one past backslash (0x5c), the highest escaped character.
        val escapes = arrayOfNulls<String>(0x5d)
        for (c in 0..0x1f) {
            escapes[c] =
                "\\u" + toHexChar(c shr 12) + toHexChar(c shr 8) + toHexChar(c shr 4) + toHexChar(c)
        }
        escapes['"'.code] = "\\\""
        escapes['\\'.code] = "\\\\"
        escapes['\t'.code] = "\\t"
        escapes['\b'.code] = "\\b"
        escapes['\n'.code] = "\\n"
        escapes['\r'.code] = "\\r"
        escapes['\u000c'.code] = "\\f"
        ESCAPE_REPLACEMENTS = escapes
        val flags = ByteArray(0x5d)
        for (c in 0..0x1f) {
            flags[c] = 1
        }
        flags['"'.code] = '"'.code.toByte()
        flags['\\'.code] = '\\'.code.toByte()
        flags['\t'.code] = 't'.code.toByte()
        flags['\b'.code] = 'b'.code.toByte()
        flags['\n'.code] = 'n'.code.toByte()
        flags['\r'.code] = 'r'.code.toByte()
        flags['\u000c'.code] = 'f'.code.toByte()
        ESCAPE_FLAGS = flags
    }
}
