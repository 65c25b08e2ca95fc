package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [SerialReadable] that reads a value with [serializer] from the [File]
 * provided via the constructor.
 *
 * If the file can't be opened and doesn't exist, the serializer's default
 * instance is returned.
 */
public open class FileSerialFlow<T>(
    val file: File,
    val serializer: Parsable<T>
) : SerialReadable<T> {

    /**
     * The flag is atomic, so a close() on another thread is seen by the next collect().
     */
    val closed = AtomicBoolean(false)

    /**
     * Reads [file] and parses its contents with [serializer].
     */
    override suspend fun collect(): T {
        // Once closed, every collect() throws IllegalStateException. There is no way to reopen.
        check(!closed.get()) { "This scope has already been closed." }
        return try {
            file.inputStream().use { serializer.parseFrom(it) }
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is also thrown for a file that exists but can't be opened. The
            // retry lets a second failure propagate, and only a truly absent file gives the
            // default.
            if (file.exists()) {
                file.inputStream().use { serializer.parseFrom(it) }
            } else {
                serializer.defaultInstance
            }
        }
    }

    override fun close() {
        closed.set(true)
    }
}
