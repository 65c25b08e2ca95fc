/*
 * Hands out cache files: a path by name or a fresh temp file.
 */
package unnamed

import android.content.Context
import java.io.File

/**
 * Files in the app's cache folder for work in progress.
 */
class CacheFileManager(private val context: Context) {
    fun createFile(name: String): File = File(context.cacheDir, name)

    /**
     * The extension needs its dot, as in .pdf.
     */
    fun createTempFile(extension: String): File = File.createTempFile("tmp", extension, context.cacheDir)
}
