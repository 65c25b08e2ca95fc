package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import io.gallero.sdk.exceptions.crypto.SourceFileDoesNotExistException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class FileBitmapIO : ImageCompressor {
  override fun openInput(sourceFile: File): FileInputStream = sourceFile.inputStream()

  override fun compressTo(
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat,
    quality: Int,
    destination: File,
  ) {
    // Any existing file is removed first. use closes the stream even if compress throws.
    if (destination.exists()) destination.delete()
    destination.outputStream()
      .use { bitmap.compress(compressFormat, quality, it) }
  }

  override fun openOutput(destinationFile: File): FileOutputStream = destinationFile.outputStream()

  override fun decodeFile(
    source: File,
    options: BitmapFactory.Options?,
  ): Bitmap? {
    val uri = Uri.fromFile(source)
    // A missing file throws SourceFileDoesNotExistException. A null result therefore means the
    // file exists but could not be decoded.
    if (File(uri.path!!).exists()) {
      return BitmapFactory.decodeFile(uri.path, options)
    } else {
      throw SourceFileDoesNotExistException()
    }
  }
}
