package unnamed

import java.io.File

/** A document held in a file on the device. */
data class FileDocument(override val name: String, override val size: Long, val file: File) : Document
