package unnamed

internal open class FloatParser : StringConversions() {
    companion object {
        fun isValidFloatString(str: String): Boolean {
            var startIndex = 0
            var endIndex = str.length - 1

            // Any char at or below space counts as whitespace, matching String.trim.
            fun Char.isNotWhitespace(): Boolean = this > ' '

            fun Char.isDigit(): Boolean = this in '0'..'9'

            fun Char.isHexDigit(): Boolean = this.isDigit() || (this.lowercaseChar() in 'a'..'f')

            // Setting bit 0x20 lowercases ASCII letters; 'X' becomes 'x'.
            fun Char.lowercaseChar(): Char = (this.code or 0x20).toChar()

            if (startIndex > endIndex) return false

            // Trim leading whitespace
            while (startIndex <= endIndex && !str[startIndex].isNotWhitespace()) startIndex++
            if (startIndex > endIndex) return false

            // Trim trailing whitespace
            while (endIndex > startIndex && !str[endIndex].isNotWhitespace()) endIndex--

            // Skip an optional sign
            if (str[startIndex] == '+' || str[startIndex] == '-') startIndex++
            if (startIndex > endIndex) return false

            // Check for hexadecimal value
            var isHexadecimal = false
            if (str[startIndex] == '0') {
                val nextIndex = startIndex + 1
                // A lone "0" after the sign is accepted at once.
                if (nextIndex > endIndex) return true
                val hexChar = str[nextIndex].lowercaseChar()
                if (hexChar == 'x') {
                    startIndex = nextIndex + 1
                    var p = startIndex
                    while (p <= endIndex && str[p].isHexDigit()) p++
                    val hasDigits = startIndex != p
                    startIndex = p
                    if (startIndex > endIndex) return false
                    var hasHexPoint = false
                    if (str[startIndex] == '.') {
                        p = ++startIndex
                        while (p <= endIndex && str[p].isHexDigit()) p++
                        hasHexPoint = startIndex != p
                        startIndex = p
                    }
                    // Hex input needs digits before or after the point: "0x.p1" fails, "0x.8p1"
                    // passes.
                    if (!hasDigits && !hasHexPoint) return false
                    // Hex input must carry a 'p' exponent, so reaching the end here fails.
                    if (startIndex > endIndex) return false
                    isHexadecimal = true
                }
            }

            // If not hexadecimal value, check for decimal point
            if (!isHexadecimal) {
                var p = startIndex
                while (p <= endIndex && str[p].isDigit()) p++
                val hasDigits = startIndex != p
                startIndex = p
                if (startIndex <= endIndex) {
                    var hasDecimalPoint = false
                    if (str[startIndex] == '.') {
                        p = ++startIndex
                        while (p <= endIndex && str[p].isDigit()) p++
                        hasDecimalPoint = startIndex != p
                        startIndex = p
                    }

                    // If we don't have digits or decimal point, check for NaN or Infinity
                    if (!hasDigits && !hasDecimalPoint) {
                        val specialChars = listOf("NaN", "Infinity")
                        val specialChar =
                            if (endIndex == startIndex + 2)
                                specialChars[0]
                            else
                                if (endIndex == startIndex + 7)
                                    specialChars[1]
                                else
                                    null
                        startIndex =
                            if (specialChar == null || str.indexOf(specialChar, startIndex, false) != startIndex)
                                -1
                            else
                                endIndex + 1
                    }
                }
                if (startIndex == -1) return false
                if (startIndex > endIndex) return true
            }

            // Now let's parse the exponent
            var p = startIndex + 1
            val expChar = str[startIndex].lowercaseChar()
            if (expChar == if (isHexadecimal) 'p' else 'e') {
                if (p > endIndex) return false
                // A sign must be followed by something; "1e+" fails, "1e+5" passes.
                if (str[p] != '+' && str[p] != '-' || ++p <= endIndex) {
                    while (p <= endIndex && str[p].isDigit()) p++
                    if (p > endIndex) return true
                    // Only an f or d suffix may follow the exponent digits.
                    return p == endIndex && str[p].lowercaseChar().let { it == 'f' || it == 'd' }
                }
                return false
            }
            // A suffix without an exponent is allowed for decimals only, as in "1.5f".
            return !isHexadecimal && expChar.let { it == 'f' || it == 'd' } && p > endIndex
        }

        fun String.toFloatOrNull(): Float? {
            try {
                if (!isValidFloatString(this)) {
                    return null
                }
                // The validity check comes first so that most bad input returns null without
                // raising an exception.
                return this.toFloat()
            } catch (e: NumberFormatException) {
                return null
            }
        }
    }
}
