package unnamed

import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.text.StringsKt

internal fun String.ifBlank(): String = StringsKt.Z(this, this)

internal fun InputStream.copyStreamToFile(outputStream: FileOutputStream) {
  // Wraps only when needed, so an already buffered stream is not double-buffered; both streams are
  // closed when copying ends or fails.
  val bufferedInput = if (this is BufferedInputStream) this else this.buffered()
  bufferedInput.use { input ->
    val bufferedOutput = outputStream.buffered()
    bufferedOutput.use { output ->
      val buffer = ByteArray(8192) // 8KB buffer
      var bytesRead = input.read(buffer)
      // read returns -1 at end of stream; a zero-byte read keeps looping.
      while (bytesRead >= 0) {
        output.write(buffer, 0, bytesRead)
        bytesRead = input.read(buffer)
      }
    }
  }
}
