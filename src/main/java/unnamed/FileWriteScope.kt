package unnamed

import java.io.File

/**
 * Scope that writes a value to its file through the serializer
 *
 * @param file Writing destination file
 * @param serializer Serializer that writes the value
 */
class FileWriteScope<T>(file: File, serializer: ValueSerializer<T>) : FileAccessScope<T>(file, serializer), ValueWriter<T> {

    override suspend fun writeTo(value: T) {
        // Writing is refused once the scope is closed.
        if (closed.get()) throw IllegalStateException("This scope has already been closed.")

        file.outputStream().use { stream ->
            serializer.writeTo(value, NonClosingOutputStream(stream))
            // Flushes to the storage device before close, so a finished write is durable.
            stream.fd.sync()
        }
    }
}
