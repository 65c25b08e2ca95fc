/*
 * Each case holds the picked URI, and callers branch on file versus folder.
 */
package unnamed

import android.net.Uri

/** Where the user chose to save documents: one file, or a folder for several. */
sealed class ExportDestination {
    data class File(val uri: Uri) : ExportDestination()

    data class Directory(val uri: Uri) : ExportDestination()
}
