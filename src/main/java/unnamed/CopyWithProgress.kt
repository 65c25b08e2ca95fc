/*
 * Copies a stream in DEFAULT_BUFFER_SIZE blocks and calls a progress callback with the fraction
 * copied after each block.
 */
package unnamed

import java.io.InputStream
import java.io.OutputStream

/**
 * Copies this stream into [output], reporting the share of [contentLength] copied so far (0 to 1) after each
 * block; an unknown length (-1) reports nothing. Returns the number of bytes copied.
 */
fun InputStream.copyWithProgress(contentLength: Long, output: OutputStream, onProgress: (Float) -> Unit): Long {
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var copied = 0L
    while (true) {
        val read = read(buffer)
        if (read < 0) break
        output.write(buffer, 0, read)
        copied += read
        // A length of zero or less skips reporting and so never divides by zero; for example, 4096
        // of 16384 bytes reports 0.25.
        if (contentLength > 0) onProgress(copied.toFloat() / contentLength)
    }
    return copied
}
