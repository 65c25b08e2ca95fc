package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

class FileStreamOpener constructor(
    @JvmField val encrypted: Boolean,
    @JvmField val owner: FileStore
) {
  @Throws(FileNotFoundException::class)
  fun openInputStream(file: File?): InputStream {
    // The encrypted flag chooses the stream source; that branch requires a non-null file.
    return if (encrypted) {
      owner.streamFactory.open(file!!)
    } else {
      FileInputStream(file)
    }
  }
}
