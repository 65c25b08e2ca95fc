package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

public class LockFile
constructor(
    filename: String,
) {
  @JvmField
  public val path: String = SelectionHandleResolver.concat(filename, ".lck")

  @JvmField
  public var channel: FileChannel? = null

  // Creates the lock file (and its parent directories) if needed and obtains a lock on it.
  // Nothing happens while a channel is already held.
  @Throws(IOException::class)
  public fun lock() {
    val absolutePath = path
    if (channel == null) {
      try {
        val file = File(absolutePath)
        file.parentFile?.mkdirs()
        channel = FileOutputStream(file).channel
        channel?.lock()
      } catch (throwable: Throwable) {
        // The channel is cleared on failure so a later call can try again.
        channel?.close()
        channel = null
        throw IllegalStateException("Unable to lock file: '$absolutePath'.", throwable)
      }
    }
  }
}
