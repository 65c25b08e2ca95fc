package unnamed

class ConstantFormat<T>(val source: String) : FormatStructure<T> {

    override fun createParser(): Wrapper2<T> {
        return ConstantStringFormatter()
    }

    /**
     * source is split into an optional leading digit run, text, and an optional trailing digit
     * run. For example, "12ab34" gives number "12", text "ab", number "34". "ab" gives one text
     * item, and an empty source gives none.
     */
    override fun parse(): ParserStructure<T> {
        var text = source
        val list = if (text.length == 0) {
            EmptyItems.instance
        } else {
            val builder = ConfigurationUtils.newBuilder()
            var prefix = ""
            if (CodepointTransformation.isAsciiDigit(text[0])) {
                // A leading run of digits is matched as its own number operation.
                var digits = text
                // If no non-digit is found, digits stays the whole source and rest stays empty. An
                // all-digit source therefore yields a single number item.
                for (i in 0 until text.length) {
                    if (!CodepointTransformation.isAsciiDigit(text[i])) {
                        digits = text.substring(0, i)
                        break
                    }
                }
                builder.add(NumberSpanOperation(ConfigurationUtils.listOf(DigitRunOperation<T>(digits))))
                var rest = ""
                for (i in 0 until text.length) {
                    if (!CodepointTransformation.isAsciiDigit(text[i])) {
                        rest = text.substring(i)
                        break
                    }
                }
                text = rest
            }
            if (text.length > 0) {
                // With the leading run removed, text starts with a non-digit, so the backward
                // searches always find one.
                if (CodepointTransformation.isAsciiDigit(text[text.length - 1])) {
                    // A trailing run of digits is split off as well.
                    for (i in text.lastIndex downTo 0) {
                        if (!CodepointTransformation.isAsciiDigit(text[i])) {
                            // prefix keeps the last non-digit character, hence i + 1.
                            prefix = text.substring(0, i + 1)
                            break
                        }
                    }
                    builder.add(TextOperation(prefix))
                    for (i in text.lastIndex downTo 0) {
                        if (!CodepointTransformation.isAsciiDigit(text[i])) {
                            text = text.substring(i + 1)
                            break
                        }
                    }
                    builder.add(NumberSpanOperation(ConfigurationUtils.listOf(DigitRunOperation<T>(text))))
                } else {
                    builder.add(TextOperation(text))
                }
            }
            ConfigurationUtils.build(builder)
        }
        return ParserStructure(list, EmptyItems.instance)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on source.
        return other is ConstantFormat<*> && source == other.source
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }

    override fun toString(): String {
        return "ConstantFormatStructure(" + source + ')'
    }
}
