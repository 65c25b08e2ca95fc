package unnamed

import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import kotlin.text.Charsets

abstract class ResponseBody : Closeable {
    @JvmField
    var reader: SourceReader? = null

    abstract fun contentLength(): Long

    abstract fun contentType(): MediaKind?

    abstract fun source(): DataSource

    /**
     * The source is closed even when reading fails. The charset comes from the content type and
     * defaults to UTF-8, and a byte order mark overrides both.
     */
    fun string(): String {
        source().use { source: DataSource ->
            val c = contentType()?.charsetOr(Charsets.UTF_8)

            return source.readText(IoUtils.bomAwareCharset(source, c ?: Charsets.UTF_8))
        }
    }

    /**
     * Errors raised while closing the source are swallowed.
     */
    override fun close() {
        IoUtils.closeQuietly(source())
    }

    class SourceReader(
        @JvmField val source: DataSource,
        @JvmField val charset: Charset
    ) : Reader() {
        @JvmField
        var closed: Boolean = false
        @JvmField
        var streamReader: InputStreamReader? = null

        /**
         * The decoder is created lazily on the first read and then reused. Any read after close
         * throws IOException.
         */
        override fun read(cbuf: CharArray, off: Int, len: Int): Int {
            if (closed) throw IOException("Stream closed")

            val reader = streamReader ?: InputStreamReader(
                source.asInputStream(),
                IoUtils.bomAwareCharset(source, charset)
            ).also { streamReader = it }
            return reader.read(cbuf, off, len)
        }

        override fun close() {
            closed = true
            // Closes the reader if one was created, otherwise closes the source directly.
            streamReader?.close() ?: source.close()
        }
    }
}
