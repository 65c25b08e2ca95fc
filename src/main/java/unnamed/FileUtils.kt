package unnamed

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * Moves this file to [toFile], replacing an existing file there.
 * Returns true on success, false if the move fails with an [IOException].
 */
fun File.moveFile(toFile: File): Boolean {
    return try {
        // Only an IOException maps to false. A SecurityException still propagates to the caller.
        Files.move(
            this.toPath(),
            toFile.toPath(),
            StandardCopyOption.REPLACE_EXISTING
        )
        true
    } catch (e: IOException) {
        false
    }
}
