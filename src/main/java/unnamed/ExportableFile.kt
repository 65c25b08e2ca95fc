package unnamed

import java.nio.file.Path

/**
 * Equality and hashing cover all three fields, including path.
 */
data class ExportableFile(val name: String, val type: String, val path: Path)
