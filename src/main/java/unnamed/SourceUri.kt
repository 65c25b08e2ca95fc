package unnamed

import android.net.Uri

/**
 * Tells apart a picked directory from a single file, both given as a Uri.
 */
sealed class SourceUri {
    data class Directory(val uri: Uri) : SourceUri()
    /**
     * Data classes, so two entries with equal Uris are equal.
     */
    data class File(val uri: Uri) : SourceUri()
}
