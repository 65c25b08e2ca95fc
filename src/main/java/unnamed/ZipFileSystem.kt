package unnamed

import java.io.IOException
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.LinkedHashMap

/**
 * A read-only file system based on a zip archive.
 */
class ZipFileSystem(
    private val zipPath: PathValue,
    private val fileSystem: ReadableFileSystem,
    private val entries: LinkedHashMap<PathValue, ZipEntry>
) : FileSystem() {
    override fun metadataOrNull(path: PathValue): FileMetadata? {
        // Resolve the path relative to the archive's root directory.
        val canonicalPath = ROOT.resolve(path, true)
        // A path with no entry yields null rather than throwing.
        var entry = entries[canonicalPath] ?: return null // No match.

        // Entries with an offset other than -1 are read again from the archive at that offset, and
        // the result replaces the entry before any times are taken.
        if (entry.offset != -1L) {
            // This is a file entry in a zip file with an offset.
            fileSystem.openReadOnly(zipPath).use { zipFileHandle ->
                zipFileHandle.source(entry.offset).buffer().use { source ->
                    entry = source.readEntry(entry)
                }
            }
        }

        val isDirectory = entry.isDirectory
        val size = entry.size

        // Windows file times count 100 ns intervals since 1601; they are converted to Unix epoch millis.
        val createdAtMillis = when {
            entry.createdAtMillis != null -> {
                // Example: 116444736000000000 / 10000 = 11644473600000, and subtracting the offset
                // gives 0, the Unix epoch.
                entry.createdAtMillis!! / 10000 - 11644473600000L
            }
            entry.externalAttributes != null -> {
                // The fallback is treated as seconds, so 1 becomes 1000 ms.
                entry.externalAttributes!! * 1000L
            }
            else -> null
        }

        val lastAccessedAtMillis = when {
            entry.lastAccessedAtMillis != null -> {
                entry.lastAccessedAtMillis!! / 10000 - 11644473600000L
            }
            entry.diskNumber != null -> {
                entry.diskNumber!! * 1000L
            }
            else -> null
        }

        val lastModifiedAtMillis = when {
            entry.lastModifiedAtMillis != null -> {
                entry.lastModifiedAtMillis!! / 10000 - 11644473600000L
            }
            entry.internalAttributes != null -> {
                entry.internalAttributes!! * 1000L
            }
            // -1 marks an entry without a DOS time.
            entry.dosModifiedTime != -1 -> {
                // Convert DOS-format date/time.
                val date = entry.dosModifiedDate
                val time = entry.dosModifiedTime
                val calendar = GregorianCalendar()
                // Needed because the six-field set below leaves the current time's milliseconds in
                // place.
                calendar.set(Calendar.MILLISECOND, 0)
                // Fields are packed as bits. Calendar months start at 0, seconds are stored
                // halved, and the calendar uses the default time zone. Example: date 0x21 gives
                // 1980, January (0), day 1.
                calendar.set(
                    /* year = */ (date shr 9 and 0x7f) + 1980,
                    /* month = */ (date shr 5 and 0xf) - 1,
                    /* dayOfMonth = */ date and 0x1f,
                    /* hourOfDay = */ time shr 11 and 0x1f,
                    /* minute = */ time shr 5 and 0x3f,
                    /* second = */ time and 0x1f shl 1
                )
                calendar.time.time
            }
            else -> null
        }

        // Directories report a null size.
        return FileMetadata(
            isRegularFile = !isDirectory,
            isDirectory = isDirectory,
            symlinkTarget = null,
            size = if (isDirectory) null else size,
            createdAtMillis = createdAtMillis,
            lastAccessedAtMillis = lastAccessedAtMillis,
            lastModifiedAtMillis = lastModifiedAtMillis
        )
    }

    /**
     * Every write operation throws IOException.
     */
    override fun sink(file: PathValue, mustCreate: Boolean): Sink {
        throw IOException("zip file systems are read-only")
    }

    override fun createDirectory(dir: PathValue) {
        throw IOException("zip file systems are read-only")
    }

    override fun delete(path: PathValue) {
        throw IOException("zip file systems are read-only")
    }

    override fun list(dir: PathValue): List<PathValue> {
        // Resolve the path relative to the archive's root directory.
        val canonicalPath = ROOT.resolve(dir, true)
        // A missing path throws instead of returning an empty list.
        val entry = entries[canonicalPath] ?: throw IOException("not a directory: $dir")
        return entry.children.toList()
    }

    companion object {
        @JvmField
        val ROOT = PathValue.get("/", normalize = false)
    }
}
