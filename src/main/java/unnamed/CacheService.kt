/*
 * Keeps cached document copies named by id plus type extension.
 */
package unnamed

import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/** Keeps copies of uploaded documents in the app's cache, one file per document id. */
class CacheService(private val directory: File) {

    fun fileOf(id: LocalDocument.Id, type: FileType): File = File(directory, id.value + type.extension)

    /** Copies the file that [source] gives into the cache and returns the cached copy. */
    fun store(id: LocalDocument.Id, type: FileType, source: () -> Path): Path {
        // Creates the directory if needed; an earlier copy for the same id and type is
        // overwritten.
        directory.mkdirs()
        val target = fileOf(id, type).toPath()
        Files.copy(source(), target, StandardCopyOption.REPLACE_EXISTING)
        return target
    }

    fun remove(id: LocalDocument.Id) {
        // Deletes all files whose base name is the id, whatever their type; a missing directory
        // gives null and nothing is deleted.
        directory.listFiles { file -> file.nameWithoutExtension == id.value }?.forEach { it.delete() }
    }
}
