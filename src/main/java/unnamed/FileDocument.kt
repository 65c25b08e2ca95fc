package unnamed

import java.io.File
import kotlinx.parcelize.Parcelize

/** A document held in a file on the device; its id is the file's path. */
@Parcelize
data class FileDocument(override val name: String, override val size: Long, val file: File) : Document {
    override val id: String get() = file.path

    override val fileType: FileType get() = FileType.fromExtension(name)
}
