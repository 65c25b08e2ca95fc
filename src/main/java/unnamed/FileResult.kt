package unnamed

import java.io.File

/**
 * Holds the name, size and file of one document. Equality compares all three.
 */
data class FileResult(
    val documentName: String,
    val documentSize: Long,
    val documentFile: File
)
