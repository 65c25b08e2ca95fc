/*
 * Keeps the scan's pages on disk: each page is a JPEG file named by its token, and a text file
 * lists the tokens one per line in page order. Writes update the image file and the list; reads
 * build EditorPages whose URIs change whenever a page is replaced.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import com.dalnezo.app.android.core.domain.models.EditorPage
import java.io.File
import java.util.UUID

/**
 * The pages of the scan in progress: one JPEG file per page in the app's files, in the order the user
 * gave them. The token of a page is its file's name.
 */
class ScanPageStore(context: Context) {
    private val directory = File(context.filesDir, "scan_pages").apply { mkdirs() }
    private val orderFile = File(directory, "order")
    /**
     * Counts replacements per token in memory only; a token never replaced reads as version 1.
     */
    private val versions = HashMap<String, Int>()

    /**
     * Blank lines are skipped, so an order file holding no tokens yields an empty list.
     */
    private fun order(): MutableList<String> =
        if (orderFile.exists()) orderFile.readLines().filter { it.isNotEmpty() }.toMutableList() else mutableListOf()

    private fun saveOrder(tokens: List<String>) = orderFile.writeText(tokens.joinToString("\n"))

    fun file(token: String) = File(directory, token)

    fun page(token: String): EditorPage {
        val file = file(token)
        // pages() goes through here, so a listed token whose file is gone makes the whole list
        // fail.
        if (!file.exists()) throw NoSuchElementException("No scanned page $token")
        val version = versions[token] ?: 1
        // The file's time and version in the URI make image loaders reload a page once it has changed.
        val stamp = "${file.lastModified()}-$version"
        return EditorPage(token, Uri.fromFile(file).buildUpon().appendQueryParameter("v", stamp).build(), version)
    }

    fun pages(): List<EditorPage> = order().map { page(it) }

    fun add(bitmap: Bitmap): EditorPage {
        // The token is a random UUID plus ".jpg", so it doubles as the page's file name.
        val token = UUID.randomUUID().toString() + ".jpg"
        write(token, bitmap)
        saveOrder(order() + token)
        return page(token)
    }

    fun replace(token: String, bitmap: Bitmap) {
        write(token, bitmap)
        // Example: a page replaced twice goes from version 1 to 3, and the v stamp in its URI
        // changes with it.
        versions[token] = (versions[token] ?: 1) + 1
    }

    fun bitmap(token: String): Bitmap =
        BitmapFactory.decodeFile(file(token).path) ?: throw IllegalStateException("Page $token can't be read")

    fun rotate(token: String) {
        val bitmap = bitmap(token)
        val matrix = Matrix().apply { postRotate(90f) }
        // Rotates a quarter turn, so a 3000 × 4000 page becomes 4000 × 3000; writing it through
        // replace raises its version.
        replace(token, Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
    }

    fun delete(token: String) {
        file(token).delete()
        saveOrder(order() - token)
    }

    /** Keeps the pages in the order of [tokens]. */
    fun reorder(tokens: List<String>) = saveOrder(tokens.filter { file(it).exists() })

    fun clear() {
        // Only files listed in the order are deleted before the list is emptied.
        order().forEach { file(it).delete() }
        saveOrder(emptyList())
    }

    private fun write(token: String, bitmap: Bitmap) {
        // JPEG quality 90 on the 0 to 100 scale.
        file(token).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
