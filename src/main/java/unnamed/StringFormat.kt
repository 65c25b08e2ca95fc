package unnamed

public abstract class JsonFormat(
    @JvmField public val configuration: JsonConfig,
    public val serializersModule: SerialModule
) : SerialFormat {

    @JvmField
    public val schemaCache: SchemaCache = SchemaCache()

    public class Default(jsonConfig: JsonConfig, serializersModule: SerialModule) : JsonFormat(jsonConfig, serializersModule)

    public fun <T> decodeFromString(
        deserializer: ValueDeserializer<out T>,
        string: String
    ): T {
        val lexer = CloseableUtils.createLexer(this, string)
        val result = StringDecoder(this, ReadMode.OBJ, lexer, deserializer.descriptor, null).decodeValue(deserializer)
        // Token 10 marks the end of the input
        if (lexer.peekToken() != 10) {
            // The lexer has already moved past the offending character, so the message reports the
            // character one position back.
            val position = lexer.position - 1
            lexer.fail("Expected EOF after parsing, but had " + lexer.source[position] + " instead")
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    public fun <T> encodeToString(
        serializer: ValueSerializer<in T>,
        value: T
    ): String {
        val writer = StringWriterBuffer()
        val pool = CharPools.charArrays
        var array: CharArray? = null
        // Reuse a pooled buffer when one is available
        synchronized(pool) {
            val arrays = pool.arrays
            val taken = (if (arrays.isEmpty()) null else arrays.removeLast()) as CharArray?
            if (taken != null) {
                // Keeps charsTotal in step with the arrays still held in the pool.
                pool.charsTotal -= taken.size
                array = taken
            }
        }
        // When the pool is empty, a fresh 128-char array is used instead.
        writer.chars = array ?: CharArray(128)
        try {
            StringWriterSerializer.encode(this, writer, serializer, value)
            return writer.toString()
        } finally {
            writer.release()
        }
    }

    /**
     * Default instance of this format.
     */
    public companion object {
        @JvmField
        public val DEFAULT: Default = Default(
            JsonConfig(false, false, false, false, false, true, "    ", "type", true, DiscriminatorMode.POLYMORPHIC),
            EmptyModules.empty
        )
    }
}
