package unnamed

import okio.Path
import java.util.ArrayList

// One entry of a zip archive; -1 and null are the defaults for values that are not set.
class ZipEntry(
    @JvmField val canonicalPath: Path,
    @JvmField val isDirectory: Boolean,
    @JvmField val comment: String = "",
    @JvmField val compressedSize: Long = -1L,
    @JvmField val size: Long = -1L,
    @JvmField val offset: Long = -1L,
    @JvmField val compressionMethod: Int = -1,
    @JvmField val crc: Long = -1L,
    @JvmField val dosModifiedTime: Int = -1,
    @JvmField val dosModifiedDate: Int = -1,
    @JvmField val lastAccessedAtMillis: Long? = null,
    @JvmField val lastModifiedAtMillis: Long? = null,
    @JvmField val createdAtMillis: Long? = null,
    @JvmField val diskNumber: Int? = null,
    @JvmField val internalAttributes: Int? = null,
    @JvmField val externalAttributes: Int? = null
) {
    /**
     * Starts empty for each entry and is mutable, so children are added after construction.
     */
    @JvmField
    val children = ArrayList<Path>()
}
