/*
 * Gives a file in a named folder under the app's files folder and makes the folder; the file
 * itself isn't created.
 */
package unnamed

import android.content.Context
import java.io.File

/** Files the app keeps for good (the user's signatures), in folders of the app's files folder. */
class StorageManager(private val context: Context) {
    /** The file [fileName][fileExtension] in [folderName], its folder made; [replace] deletes a file already there. */
    fun createFile(folderName: String, fileName: String, fileExtension: String, replace: Boolean): File {
        val folder = File(context.filesDir, folderName).apply { mkdirs() }
        // Example: ("signatures", "abc", ".svg", true) gives signatures/abc.svg, with any old file
        // there deleted.
        return File(folder, fileName + fileExtension).apply { if (replace) delete() }
    }
}
