package unnamed

import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentStorage(
    private val directoryFactory: DirectoryFactory
) : DocumentStorageContract {

    fun getDocumentFile(path: String): File {
        // Blank paths are rejected before any lookup.
        if (path.isBlank()) throw IOException("File path is empty")

        val filesDir = directoryFactory.context.filesDir
        val docsDirFile = File(filesDir, "documents").apply { mkdirs() }

        // A missing file raises IOException rather than returning null.
        return File(docsDirFile, path).takeIf { file -> file.exists() }
            ?: throw IOException("Not found file for path: $path")
    }

    suspend fun copyToDocuments(file: File): String {
        val filesDir = directoryFactory.context.filesDir
        val docsDirFile = File(filesDir, "documents").apply { mkdirs() }

        var newDocumentFile: File
        // Retries until a new name is reserved; createNewFile returning false means another caller
        // claimed it first.
        do {
            val uuidName = UUID.randomUUID().toString()
            newDocumentFile = File(docsDirFile, uuidName)
        } while (newDocumentFile.exists() || !newDocumentFile.createNewFile())

        try {
            withContext(Dispatchers.IO) {
                // Overwrite is required because the reserved empty file already exists.
                file.copyTo(newDocumentFile, overwrite = true)
            }
        } catch (e: Exception) {
            // Removes the reserved file so a failed copy leaves nothing behind.
            newDocumentFile.delete()
            throw e
        }
        return newDocumentFile.name
    }

}
