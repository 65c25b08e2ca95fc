package unnamed

import java.io.File

/** A tool's output held in a file on the device. */
data class FileDocument(val name: String, val size: Long, val file: File)
